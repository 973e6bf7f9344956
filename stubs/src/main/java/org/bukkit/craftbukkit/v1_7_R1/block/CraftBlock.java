// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftBlock, a live view of one block position of a CraftWorld.
package org.bukkit.craftbukkit.v1_7_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x;
	private final int y;
	private final int z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public byte getData() {
		return world.getDataAt(x, y, z);
	}

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	public void setType(Material type) {
		world.setTypeAndData(x, y, z, type, (byte) 0);
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	public boolean isLiquid() {
		Material type = getType();
		return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA || type == Material.STATIONARY_LAVA;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		// Always a plain snapshot of type and data; real CraftBukkit returns a specialised state,
		// such as a Chest or Sign, for blocks that hold tile entities.
		return new CraftBlockState(this);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CraftBlock)) {
			return false;
		}
		CraftBlock b = (CraftBlock) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {
		return ((y << 24) ^ x ^ (z << 12)) ^ world.hashCode();
	}

	@Override
	public String toString() {
		return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + ",data=" + getData() + "}";
	}
}
