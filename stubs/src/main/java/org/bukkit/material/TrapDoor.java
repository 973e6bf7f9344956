// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a trap door's data (bit 0x4 open, 0x8 upper half, 0x3 hinge side).
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class TrapDoor extends MaterialData implements Openable {

	public TrapDoor(final int type, final byte data) {
		super(type, data);
	}

	public boolean isOpen() {
		return ((getData() & 0x4) == 0x4);
	}

	/** True for a trap door in the upper half of its block. */
	public boolean isInverted() {
		return ((getData() & 0x8) != 0);
	}

	/** The face the hinges are attached to. */
	public BlockFace getAttachedFace() {
		byte data = (byte) (getData() & 0x3);
		switch (data) {
		case 0x0:
			return BlockFace.SOUTH;
		case 0x1:
			return BlockFace.NORTH;
		case 0x2:
			return BlockFace.EAST;
		case 0x3:
			return BlockFace.WEST;
		default:
			return null;
		}
	}

	@Override
	public String toString() {
		return (isOpen() ? "OPEN " : "CLOSED ") + super.toString() + " with hinges set " + getAttachedFace()
				+ (isInverted() ? " inverted" : "");
	}

	@Override
	public TrapDoor clone() {
		return (TrapDoor) super.clone();
	}
}
