// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): Navigation (here a straight-line walk over the ground to a point).
package net.minecraft.server.v1_7_R1;

public class Navigation {
	private final EntityInsentient a;
	private World b;
	private boolean hasPath;
	private double targetX;
	private double targetY;
	private double targetZ;
	private double speed;

	public Navigation(EntityInsentient entity, World world) {
		this.a = entity;
		this.b = world;
	}

	/** Walks to (x, y, z) at the given speed; false if the entity cannot walk. */
	public boolean a(double x, double y, double z, double speed) {
		if (!this.a.isAlive() || this.a.vehicle != null) {
			return false;
		}
		// Any point is accepted without a path search; the server's navigation returns false when
		// no path reaches it.
		this.targetX = x;
		this.targetY = y;
		this.targetZ = z;
		this.speed = speed;
		this.hasPath = true;
		return true;
	}

	/** True when there is no path (none set, or the last one was walked to its end). */
	public boolean g() {
		return !this.hasPath;
	}

	/** Whether the path may cross water (the flat world has none). */
	public void e(boolean canSwim) {
	}

	/** Whether the path avoids water (the flat world has none). */
	public void a(boolean avoidsWater) {
	}

	/** One tick of walking: a step toward the target along the ground, or the exact arrival. */
	public void standInTick() {
		if (!this.hasPath) {
			return;
		}
		if (!this.a.isAlive()) {
			this.hasPath = false;
			return;
		}
		double step = Math.max(0.1D, this.speed * 0.3D);
		double dx = this.targetX - this.a.locX;
		double dz = this.targetZ - this.a.locZ;
		double dist = Math.sqrt(dx * dx + dz * dz);
		if (dist > 1.0E-6D) {
			this.a.yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
		}
		if (dist <= step) {
			this.a.setPosition(this.targetX, this.targetY, this.targetZ);
			this.a.onGround = true;
			this.hasPath = false;
		} else {
			double nx = this.a.locX + dx / dist * step;
			double nz = this.a.locZ + dz / dist * step;
			double ny = this.b.getWorld().standInSurfaceY(nx, this.a.locY, nz);
			this.a.setPosition(nx, ny, nz);
			this.a.onGround = true;
		}
		this.a.aV = 0;
	}
}
