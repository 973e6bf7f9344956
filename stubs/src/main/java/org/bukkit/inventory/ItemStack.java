// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a stack of items (type id, amount, durability/data).
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack implements Cloneable {

	private int type = 0;
	private int amount = 0;
	private short durability = 0;

	protected ItemStack() {
	}

	public ItemStack(final int type) {
		this(type, 1);
	}

	public ItemStack(final Material type) {
		this(type, 1);
	}

	public ItemStack(final int type, final int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(final Material type, final int amount) {
		this(checkType(type).getId(), amount);
	}

	public ItemStack(final int type, final int amount, final short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(final Material type, final int amount, final short damage) {
		this(checkType(type).getId(), amount, damage);
	}

	public ItemStack(final ItemStack stack) throws IllegalArgumentException {
		if (stack == null) {
			throw new IllegalArgumentException("Cannot copy null stack");
		}
		this.type = stack.getTypeId();
		this.amount = stack.getAmount();
		this.durability = stack.getDurability();
	}

	private static Material checkType(Material type) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		return type;
	}

	public Material getType() {
		return Material.getMaterial(type);
	}

	public void setType(Material type) {
		this.type = checkType(type).getId();
	}

	public int getTypeId() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	/** The material's maximum stack size, or -1 for an unknown type. */
	public int getMaxStackSize() {
		Material material = getType();
		if (material != null) {
			return material.getMaxStackSize();
		}
		return -1;
	}

	@Override
	public String toString() {
		return "ItemStack{" + getType().name() + " x " + getAmount() + "}";
	}

	/** Same type, durability and amount. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) obj;
		return getAmount() == stack.getAmount() && isSimilar(stack);
	}

	/** Same type and durability, amount ignored. */
	public boolean isSimilar(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		if (stack == this) {
			return true;
		}
		// Item meta is not compared because this stub has none, unlike Bukkit, whose isSimilar
		// also compares meta.
		return getTypeId() == stack.getTypeId() && getDurability() == stack.getDurability();
	}

	@Override
	public ItemStack clone() {
		try {
			return (ItemStack) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public int hashCode() {
		int hash = 1;
		hash = hash * 31 + getTypeId();
		hash = hash * 31 + getAmount();
		hash = hash * 31 + (getDurability() & 0xffff);
		// The meta term is always 0 here, while Bukkit adds the meta's hash when a stack has meta.
		hash = hash * 31 + 0;
		return hash;
	}
}
