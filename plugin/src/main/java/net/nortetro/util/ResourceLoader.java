/*
 * Maps an integer resource code to a classpath path and opens that resource as a stream through
 * the given class.
 */
package net.nortetro.util;

import java.io.InputStream;

/**
 * Util class for getting resources
 *
 */
public class ResourceLoader {

    public static final int PLUGIN_YML = 0;
    public static final int CONFIG_YML = 1;
    public static final int METRICS_COPYRIGHT = 2;
    public static final int BLD_NUM = 3;
    public static final String RESOURCE_DIR  = "/resources";

    public static InputStream loadResource(int resource, Class<?> clazz) {
        String name = "";
        if (resource == PLUGIN_YML) name = "/plugin.yml";
        if (resource == CONFIG_YML) name = RESOURCE_DIR + "/config.yml";
        if (resource == METRICS_COPYRIGHT) name = RESOURCE_DIR + "/MetricsCopyright.txt";
        if (resource == BLD_NUM) name = RESOURCE_DIR + "/BLD_NUM.dat";
        // Each path starts with a slash, so getResourceAsStream resolves it from the classpath
        // root rather than from clazz's package.
        return clazz.getResourceAsStream(name);
    }

}
