// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an unhandled exception thrown while executing a command.
package org.bukkit.command;

/**
 * Bukkit's class also has no-argument and message-only constructors.
 */
public class CommandException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CommandException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
