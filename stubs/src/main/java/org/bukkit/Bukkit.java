// Stand-in for the Bukkit API (CraftBukkit 1.7.2): static access to the running server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Sets the server singleton. As in Bukkit it cannot be replaced while one is set; passing null clears it
	 * (the stand-in's stop() does so, so a test can start another server afterwards).
	 */
	public static void setServer(Server server) {
		if (server != null && Bukkit.server != null) {
			throw new UnsupportedOperationException("Cannot redefine singleton Server");
		}
		Bukkit.server = server;
		if (server != null) {
			server.getLogger().info("This server is running " + server.getVersion());
		}
	}

	public static String getVersion() {
		return server.getVersion();
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static int getPort() {
		return server.getPort();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static ServicesManager getServicesManager() {
		return server.getServicesManager();
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return server.createInventory(owner, size, title);
	}
}
