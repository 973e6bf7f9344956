// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a plugin.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {

	/** plugins/<name>/ */
	File getDataFolder();

	PluginDescriptionFile getDescription();

	Server getServer();

	boolean isEnabled();

	void onLoad();

	void onEnable();

	void onDisable();

	/** A logger whose records read "[Name] message" and go to the server's logger. */
	Logger getLogger();

	String getName();
}
