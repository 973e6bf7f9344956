// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a human's inventory (36 slots: 0-8 hotbar, 9-35 storage; armor separate).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {

	/** boots, leggings, chestplate, helmet (slots 36..39), nulls where empty. */
	ItemStack[] getArmorContents();

	ItemStack getItemInHand();

	void setItemInHand(ItemStack stack);

	int getHeldItemSlot();

	HumanEntity getHolder();
}
