// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftEntity, the Bukkit side of an NMS entity.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_7_R1.Entity;
import net.minecraft.server.v1_7_R1.EntityHorse;
import net.minecraft.server.v1_7_R1.EntityLightning;
import net.minecraft.server.v1_7_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.event.CraftEventFactory;

public abstract class CraftEntity implements org.bukkit.entity.Entity {
	protected final CraftServer server;
	protected Entity entity;

	public CraftEntity(CraftServer server, Entity entity) {
		this.server = server;
		this.entity = entity;
	}

	/** The Bukkit wrapper for an NMS entity (by its class; a StandInMob makes its own). */
	public static CraftEntity getEntity(CraftServer server, Entity entity) {
		// Only players, horses and lightning are wrapped, and anything else throws
		// IllegalArgumentException; real CraftBukkit wraps every entity kind and throws
		// AssertionError for an unknown one.
		if (entity instanceof EntityPlayer) {
			return new CraftPlayer(server, (EntityPlayer) entity);
		}
		if (entity instanceof EntityHorse) {
			return new CraftHorse(server, (EntityHorse) entity);
		}
		if (entity instanceof EntityLightning) {
			return new CraftLightningStrike(server, (EntityLightning) entity);
		}
		throw new IllegalArgumentException("Unknown entity " + entity.getClass().getName());
	}

	public Entity getHandle() {
		return entity;
	}

	public CraftServer getServer() {
		return server;
	}

	public Location getLocation() {
		return new Location(getWorld(), entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
	}

	public boolean teleport(Location location) {
		if (entity.passenger != null || !entity.isAlive()) {
			return false;
		}
		if (entity.vehicle != null && !CraftEventFactory.dismount(entity)) {
			return false;
		}
		// Only the position and rotation change, and the location's world is ignored, so the
		// entity stays in its own world; real CraftBukkit also moves it into the location's world.
		entity.setPositionRotation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		return true;
	}

	public boolean teleport(org.bukkit.entity.Entity destination) {
		return teleport(destination.getLocation());
	}

	/** Entities whose boxes meet this entity's box grown by x, y, z. */
	public List<org.bukkit.entity.Entity> getNearbyEntities(double x, double y, double z) {
		List<org.bukkit.entity.Entity> list = new ArrayList<org.bukkit.entity.Entity>();
		for (Entity other : entity.world.entityList) {
			if (other == entity || other.dead) {
				continue;
			}
			double reachX = x + (entity.width + other.width) / 2.0D;
			double reachZ = z + (entity.width + other.width) / 2.0D;
			if (Math.abs(other.locX - entity.locX) >= reachX || Math.abs(other.locZ - entity.locZ) >= reachZ) {
				continue;
			}
			if (other.locY >= entity.locY + entity.length + y || other.locY + other.length <= entity.locY - y) {
				continue;
			}
			list.add(other.getBukkitEntity());
		}
		return list;
	}

	public int getEntityId() {
		return entity.getId();
	}

	public UUID getUniqueId() {
		return entity.getUniqueID();
	}

	public World getWorld() {
		return entity.world.getWorld();
	}

	public int getFireTicks() {
		return entity.fireTicks;
	}

	public void setFireTicks(int ticks) {
		entity.fireTicks = ticks;
	}

	public void remove() {
		entity.world.removeEntity(entity);
	}

	public boolean isDead() {
		return !entity.isAlive();
	}

	public boolean setPassenger(org.bukkit.entity.Entity passenger) {
		if (passenger == null) {
			return eject();
		}
		if (!(passenger instanceof CraftEntity)) {
			return false;
		}
		Entity rider = ((CraftEntity) passenger).getHandle();
		if (rider == entity || rider.vehicle == entity) {
			return rider.vehicle == entity;
		}
		if (rider.vehicle != null && !CraftEventFactory.dismount(rider)) {
			return false;
		}
		if (entity.passenger != null && !CraftEventFactory.dismount(entity.passenger)) {
			return false;
		}
		entity.passenger = rider;
		rider.vehicle = entity;
		rider.setPosition(entity.locX, entity.locY + entity.standInMountedYOffset(), entity.locZ);
		rider.onGround = false;
		return true;
	}

	public boolean isEmpty() {
		return entity.passenger == null;
	}

	public boolean eject() {
		if (entity.passenger == null) {
			return false;
		}
		return CraftEventFactory.dismount(entity.passenger);
	}

	public boolean leaveVehicle() {
		if (entity.vehicle == null) {
			return false;
		}
		return CraftEventFactory.dismount(entity);
	}

	public boolean isInsideVehicle() {
		return entity.vehicle != null;
	}

	public org.bukkit.entity.Entity getVehicle() {
		return entity.vehicle == null ? null : entity.vehicle.getBukkitEntity();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CraftEntity)) {
			return false;
		}
		return getEntityId() == ((CraftEntity) obj).getEntityId();
	}

	@Override
	public int hashCode() {
		return 7 * 29 + getEntityId();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{id=" + getEntityId() + "}";
	}
}
