package net.nortetro.entity;

import java.util.ArrayList;

import net.minecraft.server.v1_7_R1.Entity;
import net.nortetro.NorteTro;
import net.nortetro.pathing.pathfinder.NPCPath;

import org.bukkit.Bukkit;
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
	 * Walks to a location on a repeating task of the main thread, so it may be called from any
	 * thread. A new walk replaces the one under way. The walk ends with the entity standing
	 * exactly at the location, facing as the location faces, and then runs onFinish (if not null).
	 *
	 * @param maxIterations the most blocks the path search looks at
	 * @param canSwim whether the path may lead through water and lava
	 * @param blocksPerSecond how fast it walks
	 */
	public synchronized void walkTo(final Location l, final int maxIterations, final Runnable onFinish, final boolean canSwim, final int blocksPerSecond) {
		if (walkTask != null) {
			walkTask.cancel();
		}
		walkTask = new BukkitRunnable() {
			private ArrayList<Location> points;

			@Override
			public void run() {
				if (points == null) {
					points = new NPCPath(getBukkitEntity().getLocation(), l, maxIterations, canSwim).getPoints();
				}
				double step = blocksPerSecond * speed / 20;
				while (!points.isEmpty()) {
					Location p = points.get(0);
					double dx = p.getX() - mcEntity.locX, dy = p.getY() - mcEntity.locY, dz = p.getZ() - mcEntity.locZ;
					double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
					float yaw = (dx == 0 && dz == 0) ? mcEntity.yaw : (float) Math.toDegrees(Math.atan2(-dx, dz));
					if (d > step) {
						mcEntity.setPositionRotation(mcEntity.locX + dx * step / d, mcEntity.locY + dy * step / d, mcEntity.locZ + dz * step / d, yaw, mcEntity.pitch);
						return;
					}
					step -= d;
					points.remove(0);
					if (points.isEmpty()) {
						mcEntity.setPositionRotation(p.getX(), p.getY(), p.getZ(), p.getYaw(), p.getPitch());
					} else {
						mcEntity.setPositionRotation(p.getX(), p.getY(), p.getZ(), yaw, mcEntity.pitch);
					}
				}
				cancel();
				if (onFinish != null) {
					onFinish.run();
				}
			}
		}.runTaskTimer(NorteTro.getNorteTro(), 1, 1);
	}
}
