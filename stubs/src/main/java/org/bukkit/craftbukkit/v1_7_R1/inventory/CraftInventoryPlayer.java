// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftInventoryPlayer over the NMS PlayerInventory (0-8 hotbar, 9-35 storage; 36-39 armor
// boots..helmet, reachable by index but outside getSize()).
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import net.minecraft.server.v1_7_R1.PlayerInventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryPlayer extends CraftInventory implements org.bukkit.inventory.PlayerInventory {
	private final PlayerInventory inventory;
	private final HumanEntity owner;

	public CraftInventoryPlayer(PlayerInventory inventory, HumanEntity owner) {
		this.inventory = inventory;
		this.owner = owner;
	}

	@Override
	protected ItemStack[] slots() {
		return inventory.items;
	}

	@Override
	public ItemStack getItem(int index) {
		if (index >= inventory.items.length) {
			return inventory.armor[index - inventory.items.length];
		}
		return inventory.items[index];
	}

	/**
	 * Real CraftBukkit also sends the changed slot to the player's client; this stub only sets the
	 * slot.
	 */
	@Override
	public void setItem(int index, ItemStack item) {
		if (index >= inventory.items.length) {
			inventory.armor[index - inventory.items.length] = copy(item);
		} else {
			inventory.items[index] = copy(item);
		}
	}

	@Override
	public String getTitle() {
		return "container.inventory";
	}

	@Override
	public InventoryType getType() {
		return InventoryType.PLAYER;
	}

	public HumanEntity getHolder() {
		return owner;
	}

	public ItemStack[] getArmorContents() {
		ItemStack[] copy = new ItemStack[inventory.armor.length];
		System.arraycopy(inventory.armor, 0, copy, 0, copy.length);
		return copy;
	}

	/** The held stack; an empty hand is an AIR stack of 0, as CraftBukkit's mirror of nothing. */
	public ItemStack getItemInHand() {
		ItemStack s = inventory.items[inventory.itemInHandIndex];
		return s == null ? new ItemStack(Material.AIR, 0) : s;
	}

	public void setItemInHand(ItemStack stack) {
		setItem(getHeldItemSlot(), stack);
	}

	public int getHeldItemSlot() {
		return inventory.itemInHandIndex;
	}
}
