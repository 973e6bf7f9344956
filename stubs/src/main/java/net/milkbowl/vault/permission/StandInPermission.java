// Stand-in for a permission plugin behind Vault (e.g. PermissionsEx/GroupManager on CraftBukkit 1.7.2):
// in-memory grants per player, registered by the stand-in Vault plugin. Not part of Vault's API.
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Grants are stored per player name and node (both without case, as Bukkit compares nodes), for
 * every world: the world argument is accepted and not told apart. A player has a node when it was
 * granted here or when the player itself has it (op or a server-side grant).
 */
public class StandInPermission extends Permission {

	private final Map<String, Set<String>> grants = new HashMap<String, Set<String>>();

	public StandInPermission(Plugin plugin) {
		this.plugin = plugin;
	}

	private static String key(String s) {
		return s == null ? "" : s.toLowerCase(Locale.ROOT);
	}

	@Override
	public String getName() {
		return "StandInPermission";
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean has(Player player, String permission) {
		return playerHas(null, player.getName(), permission) || player.hasPermission(permission);
	}

	@Override
	public synchronized boolean playerHas(String world, String player, String permission) {
		Set<String> nodes = grants.get(key(player));
		return nodes != null && nodes.contains(key(permission));
	}

	@Override
	public synchronized boolean playerAdd(String world, String player, String permission) {
		Set<String> nodes = grants.get(key(player));
		if (nodes == null) {
			nodes = new HashSet<String>();
			grants.put(key(player), nodes);
		}
		nodes.add(key(permission));
		return true;
	}

	@Override
	public synchronized boolean playerRemove(String world, String player, String permission) {
		Set<String> nodes = grants.get(key(player));
		return nodes != null && nodes.remove(key(permission));
	}
}
