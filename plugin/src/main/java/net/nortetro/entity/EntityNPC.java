package net.nortetro.entity;

import net.minecraft.server.v1_7_R1.Entity;
import net.nortetro.NorteTro;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Wraps the NMS entity of an NPC (a human or a horse).
 */
public class EntityNPC {

	protected Entity mcEntity;
	/** Multiplies the speed of every walk. */
	protected double speed = 1.0D;
	/**
	 * The walk under way; replaced only inside the synchronized walkTo.
	 */
	private BukkitTask walkTask;

	public EntityNPC(Entity mcEntity) {
		this.mcEntity = mcEntity;
	}

	public Entity getMCEntity() {
		return mcEntity;
	}

	public org.bukkit.entity.Entity getBukkitEntity() {
		return mcEntity.getBukkitEntity();
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	/**
	 * Walks straight to a location on a repeating task of the main thread, so it may be called from
	 * any thread. A new walk replaces the one under way. The walk ends with the entity standing
	 * exactly at the location, facing as the location faces, and then runs onFinish (if not null).
	 *
	 * @param maxIterations the callers' limit for a path search; a straight walk needs none
	 * @param canSwim the callers' choice for a path search; a straight walk needs none
	 * @param blocksPerSecond how fast it walks
	 */
	public synchronized void walkTo(final Location l, final int maxIterations, final Runnable onFinish, final boolean canSwim, final int blocksPerSecond) {
		if (walkTask != null) {
			walkTask.cancel();
		}
		walkTask = new BukkitRunnable() {
			@Override
			public void run() {
				// Distance per tick at 20 ticks a second: 4 blocks per second at speed 1.0 gives
				// 0.2.
				double step = blocksPerSecond * speed / 20;
				double dx = l.getX() - mcEntity.locX, dy = l.getY() - mcEntity.locY, dz = l.getZ() - mcEntity.locZ;
				double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
				// Within one step, or already there (d = 0), it snaps to the target, so the
				// division below never sees d = 0.
				if (d > step) {
					// Straight above or below there is no horizontal direction, so the current yaw
					// is kept.
					float yaw = (dx == 0 && dz == 0) ? mcEntity.yaw : (float) Math.toDegrees(Math.atan2(-dx, dz));
					mcEntity.setPositionRotation(mcEntity.locX + dx * step / d, mcEntity.locY + dy * step / d, mcEntity.locZ + dz * step / d, yaw, mcEntity.pitch);
					return;
				}
				mcEntity.setPositionRotation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
				// Cancelled before onFinish runs, so onFinish may start a new walk.
				cancel();
				if (onFinish != null) {
					onFinish.run();
				}
			}
		}.runTaskTimer(NorteTro.getNorteTro(), 1, 1);
	}
}
