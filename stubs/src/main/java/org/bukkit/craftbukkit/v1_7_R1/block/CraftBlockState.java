// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftBlockState, a snapshot of a block's type and data.
package org.bukkit.craftbukkit.v1_7_R1.block;

import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState {
	private final Material type;
	private final byte data;

	public CraftBlockState(CraftBlock block) {
		this.type = block.getType();
		this.data = block.getData();
	}

	public MaterialData getData() {
		return type.getNewData(data);
	}
}
