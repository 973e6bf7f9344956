// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginBase;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

/**
 * The server (its plugin loader) creates the main class by its public no-argument constructor, then calls
 * {@link #initialize} before onLoad and {@link #setEnabled}(true) to enable it.
 */
public abstract class JavaPlugin extends PluginBase {

	private boolean isEnabled = false;
	private Server server = null;
	private File file = null;
	private PluginDescriptionFile description = null;
	private File dataFolder = null;
	private PluginLogger logger = null;

	public JavaPlugin() {
	}

	/** Stand-in for the loader's initialisation (JavaPluginLoader in Bukkit); called once, before onLoad. */
	public final void initialize(Server server, PluginDescriptionFile description, File dataFolder, File file,
			ClassLoader classLoader) {
		// The class loader is ignored in this stub, and a repeat call replaces every field and the
		// logger. Bukkit ignores calls after the first.
		this.server = server;
		this.file = file;
		this.description = description;
		this.dataFolder = dataFolder;
		this.logger = new PluginLogger(this);
	}

	/** plugins/&lt;name&gt;/ (may not exist yet). */
	public final File getDataFolder() {
		return dataFolder;
	}

	public final Server getServer() {
		return server;
	}

	public final boolean isEnabled() {
		return isEnabled;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	/** Enables (onEnable) or disables (onDisable) the plugin when the state changes. */
	public final void setEnabled(final boolean enabled) {
		if (isEnabled != enabled) {
			isEnabled = enabled;

			if (isEnabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** The plugin's command of that name or alias from plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		String alias = name.toLowerCase();
		PluginCommand command = getServer().getPluginCommand(alias);

		if (command == null || command.getPlugin() != this) {
			command = getServer().getPluginCommand(description.getName().toLowerCase() + ":" + alias);
		}

		if (command != null && command.getPlugin() == this) {
			return command;
		} else {
			return null;
		}
	}

	public void onLoad() {
	}

	public void onDisable() {
	}

	public void onEnable() {
	}

	public final Logger getLogger() {
		return logger;
	}

	@Override
	public String toString() {
		return description.getFullName();
	}
}
