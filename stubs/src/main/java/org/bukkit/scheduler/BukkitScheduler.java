// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the task scheduler (20 ticks a second; delays and periods in ticks).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	void cancelTask(int taskId);

	void cancelTasks(Plugin plugin);

	void cancelAllTasks();

	/** Runs on the main thread at the next tick. */
	BukkitTask runTask(Plugin plugin, Runnable task) throws IllegalArgumentException;

	BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) throws IllegalArgumentException;

	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) throws IllegalArgumentException;

	BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period)
			throws IllegalArgumentException;
}
