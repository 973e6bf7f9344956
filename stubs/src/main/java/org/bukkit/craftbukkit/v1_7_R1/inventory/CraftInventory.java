// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftInventory, an inventory over an array of slots (an empty slot is null;
// setItem stores a copy, getItem returns the stored stack itself).
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public abstract class CraftInventory implements Inventory {
	/** The slots the generic operations (add, remove, contains, first...) work on. */
	protected abstract ItemStack[] slots();

	public int getSize() {
		return slots().length;
	}

	public int getMaxStackSize() {
		// Fixed at 64 in this stub. CraftBukkit reads the limit from the underlying container,
		// which setMaxStackSize can change.
		return 64;
	}

	public String getName() {
		return getTitle();
	}

	public abstract String getTitle();

	public abstract InventoryType getType();

	public abstract InventoryHolder getHolder();

	protected static ItemStack copy(ItemStack item) {
		if (item == null || item.getType() == null || item.getType() == Material.AIR || item.getAmount() <= 0) {
			return null;
		}
		return item.clone();
	}

	public ItemStack getItem(int index) {
		return slots()[index];
	}

	public void setItem(int index, ItemStack item) {
		slots()[index] = copy(item);
	}

	/** The most of this stack's kind one slot holds (at most 64). */
	public static int maxStack(ItemStack item) {
		int max = item.getMaxStackSize();
		return max <= 0 ? 64 : Math.min(max, 64);
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		if (items == null) {
			throw new IllegalArgumentException("Items cannot be null");
		}
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			if (item == null) {
				throw new IllegalArgumentException("Item cannot be null");
			}
			int left = fill(item, 0, getSize());
			if (left > 0) {
				item.setAmount(left);
				leftover.put(i, item);
			}
		}
		return leftover;
	}

	/**
	 * Puts the stack into slots from..to - 1: first onto similar stacks with room, then into empty
	 * slots. Returns the amount that did not fit.
	 */
	public int fill(ItemStack item, int from, int to) {
		int remaining = item.getAmount();
		for (int pass = 0; pass < 2 && remaining > 0; pass++) {
			for (int i = from; i < to && remaining > 0; i++) {
				ItemStack s = getItem(i);
				if (pass == 0 && s != null && s.isSimilar(item) && s.getAmount() < maxStack(s)) {
					int put = Math.min(remaining, maxStack(s) - s.getAmount());
					s.setAmount(s.getAmount() + put);
					remaining -= put;
				} else if (pass == 1 && s == null) {
					ItemStack stack = item.clone();
					stack.setAmount(Math.min(remaining, maxStack(item)));
					setItem(i, stack);
					remaining -= stack.getAmount();
				}
			}
		}
		return remaining;
	}

	public boolean contains(Material material) {
		if (material == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		return first(material) != -1;
	}

	public boolean contains(ItemStack item) {
		return item != null && first(item) != -1;
	}

	public boolean contains(Material material, int amount) {
		if (material == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		if (amount <= 0) {
			return true;
		}
		for (ItemStack s : slots()) {
			if (s != null && s.getType() == material && (amount -= s.getAmount()) <= 0) {
				return true;
			}
		}
		return false;
	}

	public int first(Material material) {
		if (material == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		ItemStack[] slots = slots();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == material) {
				return i;
			}
		}
		return -1;
	}

	public int first(ItemStack item) {
		if (item == null) {
			return -1;
		}
		ItemStack[] slots = slots();
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) {
				return i;
			}
		}
		return -1;
	}

	public int firstEmpty() {
		ItemStack[] slots = slots();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	public void remove(Material material) {
		if (material == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		ItemStack[] slots = slots();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == material) {
				clear(i);
			}
		}
	}

	public void remove(ItemStack item) {
		ItemStack[] slots = slots();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].equals(item)) {
				clear(i);
			}
		}
	}

	public void clear(int index) {
		setItem(index, null);
	}

	public void clear() {
		for (int i = 0; i < getSize(); i++) {
			clear(i);
		}
	}
}
