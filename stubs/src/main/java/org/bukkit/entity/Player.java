// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an online player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {

	boolean isOnline();

	/** Sends the inventory contents to the client again (a no-op without a client). */
	void updateInventory();
}
