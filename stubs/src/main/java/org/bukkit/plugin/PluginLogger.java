// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a plugin's logger: prefixes "[Name] " and passes records to the server's logger.
package org.bukkit.plugin;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class PluginLogger extends Logger {

	private final String pluginName;

	public PluginLogger(Plugin context) {
		super(context.getClass().getCanonicalName(), null);
		String prefix = context.getDescription().getPrefix();
		pluginName = prefix != null ? "[" + prefix + "] " : "[" + context.getDescription().getName() + "] ";
		// Without a server this stub logs to the "Minecraft" logger, while Bukkit's logger fails.
		Logger parent = context.getServer() != null ? context.getServer().getLogger() : null;
		setParent(parent != null ? parent : Logger.getLogger("Minecraft"));
		setLevel(Level.ALL);
	}

	@Override
	public void log(LogRecord logRecord) {
		logRecord.setMessage(pluginName + logRecord.getMessage());
		super.log(logRecord);
	}
}
