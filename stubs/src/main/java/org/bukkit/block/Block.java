// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a block position in a world (a live view: getType() reads the world now).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	/** The raw data value (0..15). */
	byte getData();

	Material getType();

	/** Sets the type (data reset to 0). */
	void setType(Material type);

	Block getRelative(int modX, int modY, int modZ);

	/** True for water and lava, still or flowing. */
	boolean isLiquid();

	/** A new Location at the block's corner (x, y, z as doubles, yaw/pitch 0). */
	Location getLocation();

	/** A snapshot of the block's type and data now. */
	BlockState getState();
}
