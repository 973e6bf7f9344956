// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
