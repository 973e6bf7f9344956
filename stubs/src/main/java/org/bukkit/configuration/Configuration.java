// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a root configuration with defaults.
package org.bukkit.configuration;

import java.util.Map;

public interface Configuration extends ConfigurationSection {

	void addDefault(String path, Object value);

	void addDefaults(Map<String, Object> defaults);

	void addDefaults(Configuration defaults);

	void setDefaults(Configuration defaults);

	Configuration getDefaults();

	ConfigurationOptions options();
}
