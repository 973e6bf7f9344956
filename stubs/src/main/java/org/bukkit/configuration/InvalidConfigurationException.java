// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a configuration text that cannot be parsed.
package org.bukkit.configuration;

/**
 * Bukkit's class also has no-argument and message-with-cause constructors.
 */
public class InvalidConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String msg) {
		super(msg);
	}

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
