// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public abstract class Command {

	private final String name;
	private List<String> activeAliases = new ArrayList<String>();
	protected String usageMessage;
	private String permission;
	private String permissionMessage;

	protected Command(String name) {
		this.name = name;
		this.usageMessage = "/" + name;
	}

	/** Runs the command; returns whether it succeeded. */
	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

	public String getName() {
		return name;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	/** Tests the sender's permission; on failure tells the sender (permission-message or the default). */
	public boolean testPermission(CommandSender target) {
		if (testPermissionSilent(target)) {
			return true;
		}
		if (permissionMessage == null) {
			target.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
		} else if (permissionMessage.length() != 0) {
			for (String line : permissionMessage.replace("<permission>", permission).split("\n")) {
				target.sendMessage(line);
			}
		}
		return false;
	}

	public boolean testPermissionSilent(CommandSender target) {
		if ((permission == null) || (permission.length() == 0)) {
			return true;
		}
		for (String p : permission.split(";")) {
			if (target.hasPermission(p)) {
				return true;
			}
		}
		return false;
	}

	public List<String> getAliases() {
		return activeAliases;
	}

	/**
	 * Here the active aliases are always replaced. Bukkit keeps the active aliases of a command
	 * that is registered to a command map and copies the new list only while it is unregistered.
	 */
	public Command setAliases(List<String> aliases) {
		this.activeAliases = new ArrayList<String>(aliases);
		return this;
	}

	public Command setPermissionMessage(String permissionMessage) {
		this.permissionMessage = permissionMessage;
		return this;
	}

	public Command setUsage(String usage) {
		this.usageMessage = usage;
		return this;
	}

	@Override
	public String toString() {
		return getClass().getName() + '(' + name + ')';
	}
}
