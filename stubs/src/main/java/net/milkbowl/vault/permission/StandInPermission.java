// Stand-in for a permission plugin behind Vault (e.g. PermissionsEx/GroupManager on CraftBukkit 1.7.2):
// in-memory grants per player, registered by the stand-in Vault plugin. Not part of Vault's API.
package net.milkbowl.vault.permission;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Grants are stored per player name and node (both without case, as Bukkit compares nodes), for
 * every world: the world argument is accepted and not told apart. A player has a node when it was
 * granted here or when the player itself has it (op or a server-side grant).
 */
public class StandInPermission extends Permission {

	private final Set<String> grants = new HashSet<String>();

	private static String key(String player, String permission) {
		return (player + " " + permission).toLowerCase(Locale.ROOT);
	}

	@Override
	public synchronized boolean has(Player player, String permission) {
		return grants.contains(key(player.getName(), permission)) || player.hasPermission(permission);
	}

	/** Grants the node to the named player in the world (null world: every world). */
	public synchronized boolean playerAdd(String world, String player, String permission) {
		grants.add(key(player, permission));
		return true;
	}
}
