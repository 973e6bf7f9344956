// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftBlock, a live view of one block position of a CraftWorld.
package org.bukkit.craftbukkit.v1_7_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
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

	public void setData(byte data) {
		world.setTypeAndData(x, y, z, getType(), data);
	}

	public Material getType() {
		return world.getTypeAt(x, y, z);
	}

	public int getTypeId() {
		return getType().getId();
	}

	public void setType(Material type) {
		world.setTypeAndData(x, y, z, type, (byte) 0);
	}

	public boolean setTypeId(int type) {
		Material m = Material.getMaterial(type);
		if (m == null || !m.isBlock()) {
			return false;
		}
		Material old = getType();
		byte oldData = getData();
		world.setTypeAndData(x, y, z, m, (byte) 0);
		return old != m || oldData != 0;
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		return new CraftBlockState(this);
	}

	public boolean isEmpty() {
		return getType() == Material.AIR;
	}

	public boolean isLiquid() {
		Material t = getType();
		return t == Material.WATER || t == Material.STATIONARY_WATER || t == Material.LAVA || t == Material.STATIONARY_LAVA;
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
