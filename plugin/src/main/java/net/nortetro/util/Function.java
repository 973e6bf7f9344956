package net.nortetro.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Plugin-wide helper functions
 */
public class Function {

    /**
     * The build number bundled with the plugin (the BLD_NUM resource), 0 when it is missing or
     * unreadable.
     */
    public static int getBuildNumber() {
        InputStream in = ResourceLoader.loadResource(ResourceLoader.BLD_NUM, Function.class);
        if (in == null) {
            return 0;
        }
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = rd.readLine();
            rd.close();
            // Only the first line is read. A missing line or non-numeric text ends up in the catch
            // and gives 0.
            return Integer.parseInt(line.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
