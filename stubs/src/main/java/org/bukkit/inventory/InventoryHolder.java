// Stand-in for the Bukkit API (CraftBukkit 1.7.2): something that holds an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {

	Inventory getInventory();
}
