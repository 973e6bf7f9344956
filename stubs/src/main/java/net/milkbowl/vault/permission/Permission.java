// Stand-in for Vault's permission API (net.milkbowl.vault.permission.Permission, Vault 1.2.x for
// CraftBukkit 1.7.2): the abstract service class with Vault's signatures, only the members in use.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {

	/** True when the online player has the node. */
	public abstract boolean has(Player player, String permission);
}
