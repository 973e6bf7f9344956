// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a material that opens and closes.
package org.bukkit.material;

public interface Openable {

	boolean isOpen();
}
