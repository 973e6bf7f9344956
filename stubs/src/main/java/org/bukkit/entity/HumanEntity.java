// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a human (player or human NPC).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permissible;

public interface HumanEntity extends LivingEntity, AnimalTamer, Permissible, InventoryHolder {

	String getName();

	PlayerInventory getInventory();

	/** The open view; with nothing open, the player's own inventory view (crafting type, top = crafting grid). */
	InventoryView getOpenInventory();

	/** Opens the inventory (fires InventoryOpenEvent; null if cancelled). */
	InventoryView openInventory(Inventory inventory);

	/** Closes the open view (fires InventoryCloseEvent). */
	void closeInventory();

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	ItemStack getItemOnCursor();

	void setItemOnCursor(ItemStack item);
}
