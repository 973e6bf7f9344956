// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a material with its raw data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData implements Cloneable {

	private final int type;
	private byte data = 0;

	public MaterialData(final int type, final byte data) {
		this.type = type;
		this.data = data;
	}

	public byte getData() {
		return data;
	}

	public Material getItemType() {
		return Material.getMaterial(type);
	}

	public int getItemTypeId() {
		return type;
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
