// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftBlockState, a snapshot of a block's type and data.
package org.bukkit.craftbukkit.v1_7_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.material.MaterialData;

public class CraftBlockState implements BlockState {
	private final CraftBlock block;
	private final Material type;
	private final byte data;

	public CraftBlockState(CraftBlock block) {
		this.block = block;
		this.type = block.getType();
		this.data = block.getData();
	}

	public Block getBlock() {
		return block;
	}

	public MaterialData getData() {
		return type.getNewData(data);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public byte getRawData() {
		return data;
	}

	public World getWorld() {
		return block.getWorld();
	}

	public int getX() {
		return block.getX();
	}

	public int getY() {
		return block.getY();
	}

	public int getZ() {
		return block.getZ();
	}

	public Location getLocation() {
		return block.getLocation();
	}
}
