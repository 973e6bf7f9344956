// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): Entity, the base of every entity.
package net.minecraft.server.v1_7_R1;

import java.util.UUID;

import org.bukkit.craftbukkit.v1_7_R1.entity.CraftEntity;

public abstract class Entity {
	private static int entityCount;

	private int id;
	public World world;
	public double locX;
	public double locY;
	public double locZ;
	public float yaw;
	public float pitch;
	public boolean onGround;
	public float fallDistance;
	public boolean dead;
	public float width = 0.6F;
	public float length = 1.8F;
	public int fireTicks;
	public Entity passenger;
	public Entity vehicle;
	protected UUID uniqueID;
	protected CraftEntity bukkitEntity;

	public Entity(World world) {
		synchronized (Entity.class) {
			this.id = entityCount++;
		}
		this.world = world;
		this.uniqueID = UUID.randomUUID();
		this.onGround = true;
	}

	public int getId() {
		return id;
	}

	public UUID getUniqueID() {
		return uniqueID;
	}

	public void setPosition(double x, double y, double z) {
		this.locX = x;
		this.locY = y;
		this.locZ = z;
	}

	public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
		this.locX = x;
		this.locY = y;
		this.locZ = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public boolean isAlive() {
		return !this.dead;
	}

	public void die() {
		this.dead = true;
	}

	public CraftEntity getBukkitEntity() {
		if (this.bukkitEntity == null) {
			this.bukkitEntity = CraftEntity.getEntity(this.world.getServer(), this);
		}
		return this.bukkitEntity;
	}

	/** One server tick of this entity (stand-in: fire burns down). */
	public void standInTick() {
		// This only counts down, while vanilla also deals burn damage every 20 ticks.
		if (this.fireTicks > 0) {
			this.fireTicks--;
		}
	}

	/** After every entity ticked: a rider sits on its vehicle. */
	public void standInRide() {
		if (this.vehicle == null) {
			return;
		}
		if (this.vehicle.dead) {
			this.vehicle.passenger = null;
			this.vehicle = null;
			return;
		}
		setPosition(this.vehicle.locX, this.vehicle.locY + this.vehicle.standInMountedYOffset(), this.vehicle.locZ);
		this.onGround = false;
	}

	/** How far above this entity's feet a rider sits. */
	public double standInMountedYOffset() {
		return this.length * 0.75D;
	}
}
