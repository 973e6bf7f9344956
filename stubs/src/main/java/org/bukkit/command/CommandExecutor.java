// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the handler of a command.
package org.bukkit.command;

public interface CommandExecutor {

	/** Returns false when the usage should be shown to the sender. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
