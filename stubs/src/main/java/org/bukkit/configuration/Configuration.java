// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a root configuration with defaults.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {

	Configuration getDefaults();

	ConfigurationOptions options();
}
