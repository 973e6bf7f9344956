// Stand-in for the Bukkit API (CraftBukkit 1.7.2): options of a file configuration (header).
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemoryConfiguration;
import org.bukkit.configuration.MemoryConfigurationOptions;

public class FileConfigurationOptions extends MemoryConfigurationOptions {

	private String header = null;
	private boolean copyHeader = true;

	protected FileConfigurationOptions(MemoryConfiguration configuration) {
		super(configuration);
	}

	/** The comment written at the top of the file (without "# "), or null. */
	public String header() {
		return header;
	}

	public FileConfigurationOptions header(String value) {
		this.header = value;
		return this;
	}

	public boolean copyHeader() {
		return copyHeader;
	}
}
