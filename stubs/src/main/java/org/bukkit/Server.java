// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the server.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	/** e.g. "git-Bukkit-1.7.2-R0.3 (MC: 1.7.2)". */
	String getVersion();

	/** Players online now (1.7.2 returns an array). */
	Player[] getOnlinePlayers();

	int getPort();

	String getIp();

	/** An online player whose name starts with the given text (case-insensitive); the exact match wins,
	 *  else the one with the shortest name; null if none. */
	Player getPlayer(String name);

	/** The online player with exactly this name (case-insensitive), or null. */
	Player getPlayerExact(String name);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	List<World> getWorlds();

	World getWorld(String name);

	/** The command registered under this name or alias (also "plugin:name"), or null. */
	PluginCommand getPluginCommand(String name);

	Logger getLogger();

	ConsoleCommandSender getConsoleSender();

	/** A chest-like inventory (size a multiple of 9) with the default title "Chest". */
	Inventory createInventory(InventoryHolder owner, int size);

	Inventory createInventory(InventoryHolder owner, int size, String title);
}
