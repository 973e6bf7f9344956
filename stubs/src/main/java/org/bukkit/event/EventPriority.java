// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the order in which handlers run (LOWEST first, MONITOR last).
package org.bukkit.event;

public enum EventPriority {
	LOWEST(0),
	LOW(1),
	NORMAL(2),
	HIGH(3),
	HIGHEST(4),
	MONITOR(5);

	private final int slot;

	EventPriority(int slot) {
		this.slot = slot;
	}

	public int getSlot() {
		return slot;
	}
}
