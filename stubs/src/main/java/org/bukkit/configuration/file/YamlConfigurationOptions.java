// Stand-in for the Bukkit API (CraftBukkit 1.7.2): options of a YAML configuration (indent).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions extends FileConfigurationOptions {

	private int indent = 2;

	protected YamlConfigurationOptions(YamlConfiguration configuration) {
		super(configuration);
	}

	@Override
	public YamlConfigurationOptions header(String value) {
		super.header(value);
		return this;
	}

	public int indent() {
		return indent;
	}
}
