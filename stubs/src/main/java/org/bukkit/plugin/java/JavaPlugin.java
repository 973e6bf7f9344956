// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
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
	private ClassLoader classLoader = null;
	private FileConfiguration newConfig = null;
	private File configFile = null;
	private PluginLogger logger = null;

	public JavaPlugin() {
	}

	/** Stand-in for the loader's initialisation (JavaPluginLoader in Bukkit); called once, before onLoad. */
	public final void initialize(Server server, PluginDescriptionFile description, File dataFolder, File file,
			ClassLoader classLoader) {
		this.server = server;
		this.file = file;
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader != null ? classLoader : getClass().getClassLoader();
		this.configFile = new File(dataFolder, "config.yml");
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

	/** The plugin's jar (null for a plugin loaded from the class path). */
	protected File getFile() {
		return file;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	/** plugins/&lt;name&gt;/config.yml, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);

		InputStream defConfigStream = getResource("config.yml");
		if (defConfigStream != null) {
			YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			newConfig.setDefaults(defConfig);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException ex) {
			getLogger().log(Level.SEVERE, "Could not save config to " + configFile, ex);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveResource("config.yml", false);
		}
	}

	/** Copies a resource of the plugin's jar into the data folder. */
	public void saveResource(String resourcePath, boolean replace) {
		if (resourcePath == null || resourcePath.equals("")) {
			throw new IllegalArgumentException("ResourcePath cannot be null or empty");
		}

		resourcePath = resourcePath.replace('\\', '/');
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException(
					"The embedded resource '" + resourcePath + "' cannot be found in " + file);
		}

		File outFile = new File(dataFolder, resourcePath);
		int lastIndex = resourcePath.lastIndexOf('/');
		File outDir = new File(dataFolder, resourcePath.substring(0, lastIndex >= 0 ? lastIndex : 0));

		if (!outDir.exists()) {
			outDir.mkdirs();
		}

		try {
			if (!outFile.exists() || replace) {
				OutputStream out = new FileOutputStream(outFile);
				try {
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}
			} else {
				in.close();
				getLogger().log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because "
						+ outFile.getName() + " already exists.");
			}
		} catch (IOException ex) {
			getLogger().log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
		}
	}

	/** A resource of the plugin's jar (its class loader), or null. */
	public InputStream getResource(String filename) {
		if (filename == null) {
			throw new IllegalArgumentException("Filename cannot be null");
		}

		try {
			URL url = getClassLoader().getResource(filename);

			if (url == null) {
				return null;
			}

			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException ex) {
			return null;
		}
	}

	protected final ClassLoader getClassLoader() {
		return classLoader;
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
