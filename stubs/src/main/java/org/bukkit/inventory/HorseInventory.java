// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a horse's inventory (saddle and armor slots).
package org.bukkit.inventory;

public interface HorseInventory extends Inventory {

	ItemStack getSaddle();

	void setSaddle(ItemStack stack);
}
