// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftInventoryCrafting, a player's own 2x2 crafting grid (slot 0 result, 1-4 grid; no recipes).
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryCrafting extends CraftInventory {
	private final HumanEntity owner;
	private final ItemStack[] items = new ItemStack[5];

	public CraftInventoryCrafting(HumanEntity owner) {
		this.owner = owner;
	}

	@Override
	protected ItemStack[] slots() {
		return items;
	}

	@Override
	public String getTitle() {
		return "container.crafting";
	}

	@Override
	public InventoryType getType() {
		return InventoryType.CRAFTING;
	}

	@Override
	public InventoryHolder getHolder() {
		return owner;
	}
}
