// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a material with its raw data value.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class MaterialData implements Cloneable {

	private final int type;
	private byte data = 0;

	public MaterialData(final int type) {
		this(type, (byte) 0);
	}

	public MaterialData(final Material type) {
		this(type, (byte) 0);
	}

	public MaterialData(final int type, final byte data) {
		this.type = type;
		this.data = data;
	}

	public MaterialData(final Material type, final byte data) {
		this(type.getId(), data);
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Material getItemType() {
		return Material.getMaterial(type);
	}

	public int getItemTypeId() {
		return type;
	}

	public ItemStack toItemStack() {
		return new ItemStack(type, 0, data);
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(type, amount, data);
	}

	@Override
	public String toString() {
		return getItemType() + "(" + getData() + ")";
	}

	@Override
	public int hashCode() {
		return ((getItemTypeId() << 8) ^ getData());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof MaterialData) {
			MaterialData md = (MaterialData) obj;
			return (md.getItemTypeId() == getItemTypeId() && md.getData() == getData());
		} else {
			return false;
		}
	}

	@Override
	public MaterialData clone() {
		try {
			return (MaterialData) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}
}
