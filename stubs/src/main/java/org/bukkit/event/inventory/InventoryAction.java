// Stand-in for the Bukkit API (CraftBukkit 1.7.2): what an inventory click does.
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING,
	PICKUP_ALL,
	PICKUP_HALF,
	PLACE_ALL,
	PLACE_SOME,
	PLACE_ONE,
	SWAP_WITH_CURSOR,
	DROP_ALL_CURSOR,
	DROP_ONE_CURSOR,
	DROP_ALL_SLOT,
	DROP_ONE_SLOT,
	MOVE_TO_OTHER_INVENTORY,
	COLLECT_TO_CURSOR,
	UNKNOWN
}
