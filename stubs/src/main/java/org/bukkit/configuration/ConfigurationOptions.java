// Stand-in for the Bukkit API (CraftBukkit 1.7.2): options of a configuration.
package org.bukkit.configuration;

public class ConfigurationOptions {

	private char pathSeparator = '.';
	private boolean copyDefaults = false;
	private final Configuration configuration;

	protected ConfigurationOptions(Configuration configuration) {
		this.configuration = configuration;
	}

	public char pathSeparator() {
		return pathSeparator;
	}

	/** When true, the defaults count as values of the configuration (and are saved). */
	public boolean copyDefaults() {
		return copyDefaults;
	}
}
