// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftInventoryCustom, a chest inventory made by Server.createInventory.
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryCustom extends CraftInventory {
	private final InventoryHolder owner;
	private final ItemStack[] items;
	private final String title;

	public CraftInventoryCustom(InventoryHolder owner, int size) {
		this(owner, size, InventoryType.CHEST.getDefaultTitle());
	}

	public CraftInventoryCustom(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0 || size <= 0 || size > 54) {
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 (at most 54)!");
		}
		if (title == null) {
			throw new IllegalArgumentException("Title cannot be null");
		}
		if (title.length() > 32) {
			throw new IllegalArgumentException("Title cannot be longer than 32 characters");
		}
		this.owner = owner;
		this.items = new ItemStack[size];
		this.title = title;
	}

	@Override
	protected ItemStack[] slots() {
		return items;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public InventoryType getType() {
		return InventoryType.CHEST;
	}

	@Override
	public InventoryHolder getHolder() {
		return owner;
	}
}
