// Stand-in for Vault's permission API (net.milkbowl.vault.permission.Permission, Vault 1.2.x for
// CraftBukkit 1.7.2): the abstract service class with Vault's signatures, only the members in use.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class Permission {

	protected Plugin plugin = null;

	/** The permission implementation's name. */
	public abstract String getName();

	/** True while the permission system can be used. */
	public abstract boolean isEnabled();

	/** True when the online player has the node (as in Vault: the player's own permissions). */
	public boolean has(Player player, String permission) {
		return player.hasPermission(permission);
	}

	/** True when the named player has the node in the world (null world: every world). */
	public abstract boolean playerHas(String world, String player, String permission);

	/** Grants the node to the named player in the world (null world: every world). */
	public abstract boolean playerAdd(String world, String player, String permission);

	/** Takes the node from the named player in the world (null world: every world). */
	public abstract boolean playerRemove(String world, String player, String permission);
}
