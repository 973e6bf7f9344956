// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an inventory (slots of item stacks; an empty slot holds null).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {

	int getSize();

	int getMaxStackSize();

	String getName();

	String getTitle();

	/** The stack in the slot (the live stack, as CraftBukkit's mirror), or null when empty. */
	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/**
	 * Adds the stacks: first tops up partial similar stacks, then fills empty slots, respecting max stack
	 * sizes. Returns what did not fit, keyed by the argument index.
	 */
	HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;

	boolean contains(Material material) throws IllegalArgumentException;

	/** True if some slot holds a stack equal to this one (type, data and amount). */
	boolean contains(ItemStack item);

	/** True if the stacks of this material add up to at least amount. */
	boolean contains(Material material, int amount) throws IllegalArgumentException;

	int first(Material material) throws IllegalArgumentException;

	int first(ItemStack item);

	int firstEmpty();

	void remove(Material material) throws IllegalArgumentException;

	/** Removes every stack equal to this one. */
	void remove(ItemStack item);

	void clear(int index);

	void clear();

	InventoryType getType();

	InventoryHolder getHolder();
}
