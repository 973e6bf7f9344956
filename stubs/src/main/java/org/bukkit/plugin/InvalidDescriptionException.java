// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a plugin.yml that cannot be read.
package org.bukkit.plugin;

public class InvalidDescriptionException extends Exception {

	private static final long serialVersionUID = 5721389122281775896L;

	public InvalidDescriptionException(final Throwable cause, final String message) {
		super(message, cause);
	}

	public InvalidDescriptionException(final String message) {
		super(message);
	}
}
