// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftTask, one scheduled task (sync or async, once or repeating).
package org.bukkit.craftbukkit.v1_7_R1.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {
	private final CraftScheduler scheduler;
	private final int id;
	private final Plugin plugin;
	final Runnable task;
	private final boolean sync;
	/** Ticks between runs; -1 runs once. */
	final long period;
	/** The tick of the next run. */
	long nextRun;
	volatile boolean cancelled;

	CraftTask(CraftScheduler scheduler, int id, Plugin plugin, Runnable task, boolean sync, long nextRun, long period) {
		this.scheduler = scheduler;
		this.id = id;
		this.plugin = plugin;
		this.task = task;
		this.sync = sync;
		this.nextRun = nextRun;
		this.period = period;
	}

	public int getTaskId() {
		return id;
	}

	public Plugin getOwner() {
		return plugin;
	}

	public boolean isSync() {
		return sync;
	}

	public void cancel() {
		scheduler.cancelTask(id);
	}
}
