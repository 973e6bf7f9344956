// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftScheduler (20 ticks a second; sync tasks on the tick thread, async tasks on a pool).
package org.bukkit.craftbukkit.v1_7_R1.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
	private final Logger logger;
	private final Map<Integer, CraftTask> tasks = new LinkedHashMap<Integer, CraftTask>();
	private final ExecutorService executor;
	private int nextId = 1;
	private volatile long currentTick;
	private volatile boolean shutdown;

	public CraftScheduler(Logger logger) {
		this.logger = logger;
		final AtomicInteger threads = new AtomicInteger();
		this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "Craft Scheduler Thread - " + threads.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
	}

	// ---- scheduling ----

	private CraftTask schedule(Plugin plugin, Runnable task, boolean sync, long delay, long period) {
		if (plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		if (task == null) {
			throw new IllegalArgumentException("Task cannot be null");
		}
		// Bukkit throws IllegalPluginAccessException for a disabled plugin; this stub throws
		// IllegalStateException.
		if (!plugin.isEnabled()) {
			throw new IllegalStateException("Plugin attempted to register task while disabled");
		}
		if (shutdown) {
			throw new IllegalStateException("Scheduler is shut down");
		}
		if (delay < 0L) {
			delay = 0L;
		}
		if (period == 0L) {
			period = 1L;
		} else if (period < -1L) {
			period = -1L;
		}
		synchronized (tasks) {
			// A task scheduled during tick T runs at the earliest in tick T + 1.
			CraftTask t = new CraftTask(this, nextId++, plugin, task, sync, currentTick + Math.max(1L, delay), period);
			tasks.put(t.getTaskId(), t);
			return t;
		}
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(plugin, task, true, 0L, -1L);
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return schedule(plugin, task, false, 0L, -1L);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, true, delay, period);
	}

	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, false, delay, period);
	}

	public void cancelTask(int taskId) {
		synchronized (tasks) {
			CraftTask t = tasks.remove(taskId);
			if (t != null) {
				t.cancelled = true;
			}
		}
	}

	public void cancelTasks(Plugin plugin) {
		synchronized (tasks) {
			for (Iterator<CraftTask> it = tasks.values().iterator(); it.hasNext();) {
				CraftTask t = it.next();
				if (t.getOwner().equals(plugin)) {
					t.cancelled = true;
					it.remove();
				}
			}
		}
	}

	public void cancelAllTasks() {
		synchronized (tasks) {
			for (CraftTask t : tasks.values()) {
				t.cancelled = true;
			}
			tasks.clear();
		}
	}

	// ---- ticking ----

	/** The tasks due now, in id order (the order they were scheduled in). */
	private List<CraftTask> takeDue(boolean sync) {
		List<CraftTask> due = new ArrayList<CraftTask>();
		synchronized (tasks) {
			for (CraftTask t : tasks.values()) {
				if (t.isSync() == sync && !t.cancelled && t.nextRun <= currentTick) {
					due.add(t);
				}
			}
			for (CraftTask t : due) {
				if (t.period > 0L) {
					t.nextRun = currentTick + t.period;
				} else {
					tasks.remove(t.getTaskId());
				}
			}
		}
		return due;
	}

	/** Starts the next tick and runs the sync tasks due in it, on the calling thread. */
	public void tickSync() {
		currentTick++;
		for (CraftTask t : takeDue(true)) {
			if (t.cancelled) {
				continue;
			}
			try {
				t.task.run();
			} catch (Throwable ex) {
				logger.log(Level.WARNING, "Task #" + t.getTaskId() + " for " + t.getOwner().getDescription().getFullName() + " generated an exception", ex);
			}
		}
	}

	/**
	 * Starts the async tasks due in the current tick on the pool and waits for them: each at most
	 * maxWaitMillis, and no longer once it has been sleeping or waiting for 200 ms in a row (it then
	 * waits for something later ticks bring, and keeps running in the background).
	 */
	public void tickAsync(long maxWaitMillis) {
		List<AsyncRun> started = new ArrayList<AsyncRun>();
		for (final CraftTask t : takeDue(false)) {
			if (t.cancelled || shutdown) {
				continue;
			}
			AsyncRun run = new AsyncRun(t);
			executor.execute(run);
			started.add(run);
		}
		// CraftBukkit hands due async tasks to its pool and never waits for them; this wait is the
		// stub's own.
		for (AsyncRun run : started) {
			run.await(maxWaitMillis);
		}
	}

	/** Stops everything: cancels all tasks, waits briefly for running async tasks, shuts the pool. */
	public void shutdown() {
		shutdown = true;
		cancelAllTasks();
		executor.shutdown();
		try {
			if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
				executor.shutdownNow();
			}
		} catch (InterruptedException e) {
			executor.shutdownNow();
			Thread.currentThread().interrupt();
		}
	}

	private final class AsyncRun implements Runnable {
		private final CraftTask task;
		private volatile Thread thread;
		private volatile boolean done;

		AsyncRun(CraftTask task) {
			this.task = task;
		}

		public void run() {
			thread = Thread.currentThread();
			try {
				if (!task.cancelled) {
					task.task.run();
				}
			} catch (Throwable ex) {
				logger.log(Level.WARNING, "Plugin " + task.getOwner().getDescription().getFullName() + " generated an exception while executing task " + task.getTaskId(), ex);
			} finally {
				done = true;
				thread = null;
				synchronized (this) {
					notifyAll();
				}
			}
		}

		void await(long maxWaitMillis) {
			long end = System.currentTimeMillis() + maxWaitMillis;
			long idleSince = -1L;
			synchronized (this) {
				while (!done) {
					long now = System.currentTimeMillis();
					if (now >= end) {
						return;
					}
					Thread th = thread;
					if (th != null) {
						Thread.State s = th.getState();
						boolean idle = s == Thread.State.TIMED_WAITING || s == Thread.State.WAITING || s == Thread.State.BLOCKED;
						if (idle) {
							if (idleSince < 0L) {
								idleSince = now;
							} else if (now - idleSince >= 200L) {
								return;
							}
						} else {
							idleSince = -1L;
						}
					}
					try {
						wait(Math.min(5L, end - now));
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
				}
			}
		}
	}
}
