// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): the server console as a command sender (its messages go to the log).
package org.bukkit.craftbukkit.v1_7_R1.command;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
	private final CraftServer server;

	public CraftConsoleCommandSender(CraftServer server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		server.getLogger().info(message);
	}

	public void sendMessage(String[] messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String name) {
		// True for any name here; in Bukkit the console, as an op, still lacks permissions that
		// default to NOT_OP.
		return true;
	}

	public boolean isOp() {
		return true;
	}

	public void setOp(boolean value) {
		throw new UnsupportedOperationException("Cannot change operator status of server console");
	}
}
