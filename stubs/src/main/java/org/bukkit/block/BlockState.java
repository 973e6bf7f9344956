// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public interface BlockState {

	Block getBlock();

	/** The data as its MaterialData class (getType().getNewData(raw)): a TrapDoor for TRAP_DOOR. */
	MaterialData getData();

	Material getType();

	int getTypeId();

	byte getRawData();

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Location getLocation();
}
