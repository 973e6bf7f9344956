// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a trap door's data (bit 0x4 open, 0x8 upper half, 0x3 hinge side).
package org.bukkit.material;

public class TrapDoor extends MaterialData {

	public TrapDoor(final int type, final byte data) {
		super(type, data);
	}

	public boolean isOpen() {
		return ((getData() & 0x4) == 0x4);
	}
}
