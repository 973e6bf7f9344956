// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a command owned by a plugin.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public interface PluginIdentifiableCommand {

	Plugin getPlugin();
}
