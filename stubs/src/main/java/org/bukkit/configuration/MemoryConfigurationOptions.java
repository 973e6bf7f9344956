// Stand-in for the Bukkit API (CraftBukkit 1.7.2): options of an in-memory configuration.
package org.bukkit.configuration;

public class MemoryConfigurationOptions extends ConfigurationOptions {

	protected MemoryConfigurationOptions(MemoryConfiguration configuration) {
		super(configuration);
	}
}
