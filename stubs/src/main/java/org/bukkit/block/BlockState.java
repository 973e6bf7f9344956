// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {

	/** The data as its MaterialData class (getType().getNewData(raw)): a TrapDoor for TRAP_DOOR. */
	MaterialData getData();
}
