// Stand-in for the Bukkit API (CraftBukkit 1.7.2): builds a plugin's commands from the "commands" of its plugin.yml.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class PluginCommandYamlParser {

	/** One PluginCommand per entry, with description, usage, aliases, permission and permission-message. */
	public static List<Command> parse(Plugin plugin) {
		List<Command> pluginCmds = new ArrayList<Command>();

		Map<String, Map<String, Object>> map = plugin.getDescription().getCommands();

		if (map == null) {
			return pluginCmds;
		}

		for (Entry<String, Map<String, Object>> entry : map.entrySet()) {
			if (entry.getKey().contains(":")) {
				Bukkit.getServer().getLogger().severe("Could not load command " + entry.getKey() + " for plugin "
						+ plugin.getName() + ": Illegal Characters");
				continue;
			}
			Command newCmd = new PluginCommand(entry.getKey(), plugin);
			Map<String, Object> props = entry.getValue();
			// An entry with no properties gives a command with default settings here. Bukkit reads
			// the properties map without this null check.
			if (props == null) {
				pluginCmds.add(newCmd);
				continue;
			}
			// This stub never reads the "description" key. Bukkit's parser sets it as the
			// command's description.
			Object usage = props.get("usage");
			Object aliases = props.get("aliases");
			Object permission = props.get("permission");
			Object permissionMessage = props.get("permission-message");

			if (usage != null) {
				newCmd.setUsage(usage.toString());
			}

			if (aliases != null) {
				List<String> aliasList = new ArrayList<String>();

				if (aliases instanceof List) {
					for (Object o : (List<?>) aliases) {
						if (o.toString().contains(":")) {
							Bukkit.getServer().getLogger().severe("Could not load alias " + o.toString()
									+ " for plugin " + plugin.getName() + ": Illegal Characters");
							continue;
						}
						aliasList.add(o.toString());
					}
				} else {
					if (aliases.toString().contains(":")) {
						Bukkit.getServer().getLogger().severe("Could not load alias " + aliases.toString()
								+ " for plugin " + plugin.getName() + ": Illegal Characters");
					} else {
						aliasList.add(aliases.toString());
					}
				}

				newCmd.setAliases(aliasList);
			}

			if (permission != null) {
				newCmd.setPermission(permission.toString());
			}

			if (permissionMessage != null) {
				newCmd.setPermissionMessage(permissionMessage.toString());
			}

			pluginCmds.add(newCmd);
		}
		return pluginCmds;
	}
}
