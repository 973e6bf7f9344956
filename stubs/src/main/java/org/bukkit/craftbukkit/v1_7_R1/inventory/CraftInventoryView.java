// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftInventoryView, an open view (top inventory over the player's own), with the
// slot type of each raw slot.
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
	private final HumanEntity player;
	private final Inventory top;
	private final Inventory bottom;

	public CraftInventoryView(HumanEntity player, Inventory top, Inventory bottom) {
		this.player = player;
		this.top = top;
		this.bottom = bottom;
	}

	@Override
	public Inventory getTopInventory() {
		return top;
	}

	@Override
	public Inventory getBottomInventory() {
		return bottom;
	}

	@Override
	public HumanEntity getPlayer() {
		return player;
	}

	@Override
	public InventoryType getType() {
		return top.getType();
	}

	/** The number of raw slots (the player's own view also has the 4 armor slots). */
	public int rawSlotCount() {
		return countSlots() + (getType() == InventoryType.CRAFTING ? 4 : 0);
	}

	public SlotType getSlotType(int slot) {
		SlotType type = SlotType.CONTAINER;
		if (slot == OUTSIDE) {
			return SlotType.OUTSIDE;
		}
		if (slot >= 0 && slot < top.getSize()) {
			if (getType() == InventoryType.CRAFTING || getType() == InventoryType.WORKBENCH) {
				type = slot == 0 ? SlotType.RESULT : SlotType.CRAFTING;
			}
		} else if (getType() == InventoryType.CRAFTING) {
			if (slot < 9) {
				type = SlotType.ARMOR;
			} else if (slot > 35) {
				type = SlotType.QUICKBAR;
			}
		} else if (slot >= (countSlots() - 9)) {
			type = SlotType.QUICKBAR;
		}
		return type;
	}
}
