// Stand-in for the Bukkit API (CraftBukkit 1.7.2): what a player looks at: a top and a bottom inventory, addressed by raw slots.
package org.bukkit.inventory;

import org.bukkit.Material;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Raw slots count the top inventory first (0..top size - 1), then the bottom (player) inventory: its
 * storage rows (player slots 9..35) and then its hotbar (player slots 0..8). For the player's own view
 * (type CRAFTING, top = the 5 crafting slots) the four armor slots (player slots 39..36) come before the
 * storage rows. {@link #OUTSIDE} is a click outside the window.
 */
public abstract class InventoryView {

	public static final int OUTSIDE = -999;

	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract InventoryType getType();

	public void setItem(int slot, ItemStack item) {
		if (slot == OUTSIDE) {
			return;
		}
		if (slot < getTopInventory().getSize()) {
			getTopInventory().setItem(convertSlot(slot), item);
		} else {
			getBottomInventory().setItem(convertSlot(slot), item);
		}
	}

	public ItemStack getItem(int slot) {
		if (slot == OUTSIDE) {
			return null;
		}
		// An empty slot reads as an AIR stack, as the server's view does.
		ItemStack item = slot < getTopInventory().getSize() ? getTopInventory().getItem(convertSlot(slot))
				: getBottomInventory().getItem(convertSlot(slot));
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public final void setCursor(ItemStack item) {
		getPlayer().setItemOnCursor(item);
	}

	public final ItemStack getCursor() {
		return getPlayer().getItemOnCursor();
	}

	/** The slot index within its own inventory (top or bottom) for a raw slot. */
	public final int convertSlot(int rawSlot) {
		int numInTop = getTopInventory().getSize();
		if (rawSlot < numInTop) {
			return rawSlot;
		}
		int slot = rawSlot - numInTop;
		if (getType() == InventoryType.CRAFTING) {
			if (slot < 4) {
				return 39 - slot;
			} else {
				slot -= 4;
			}
		}
		if (slot >= 27) {
			slot -= 27;
		} else {
			slot += 9;
		}
		return slot;
	}

	public final void close() {
		getPlayer().closeInventory();
	}

	public final int countSlots() {
		return getTopInventory().getSize() + getBottomInventory().getSize();
	}

	public final String getTitle() {
		return getTopInventory().getTitle();
	}
}
