// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {

	int getTaskId();

	Plugin getOwner();

	boolean isSync();

	/** Stops further runs (a run in progress finishes). */
	void cancel();
}
