// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an object whose permissions can be checked.
package org.bukkit.permissions;

public interface Permissible extends ServerOperator {

	/** True when this object holds the permission node (ops hold every node). */
	boolean hasPermission(String name);
}
