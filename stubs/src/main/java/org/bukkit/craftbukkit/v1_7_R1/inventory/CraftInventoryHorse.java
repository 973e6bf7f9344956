// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftInventoryHorse (slot 0 saddle, slot 1 armor).
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import org.bukkit.craftbukkit.v1_7_R1.entity.CraftHorse;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryHorse extends CraftInventory implements HorseInventory {
	private final CraftHorse horse;
	private final ItemStack[] items = new ItemStack[2];

	public CraftInventoryHorse(CraftHorse horse) {
		this.horse = horse;
	}

	@Override
	protected ItemStack[] slots() {
		return items;
	}

	public ItemStack getSaddle() {
		return getItem(0);
	}

	public void setSaddle(ItemStack stack) {
		setItem(0, stack);
	}

	@Override
	public String getTitle() {
		String name = horse.getCustomName();
		return name == null ? "Horse" : name;
	}

	@Override
	public InventoryType getType() {
		return InventoryType.CHEST;
	}

	@Override
	public InventoryHolder getHolder() {
		return horse;
	}
}
