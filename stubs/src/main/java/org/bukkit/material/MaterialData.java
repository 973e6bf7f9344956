// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a material with its raw data value.
package org.bukkit.material;

public class MaterialData {

	private final byte data;

	/**
	 * The type is ignored in this stub, while Bukkit keeps it.
	 */
	public MaterialData(final int type, final byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
