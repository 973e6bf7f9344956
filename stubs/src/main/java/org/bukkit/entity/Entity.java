// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an entity in a world.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	/** A new Location holding the entity's position, yaw and pitch. */
	Location getLocation();

	/** Moves the entity (with its yaw and pitch); false if it could not (e.g. dead). */
	boolean teleport(Location location);

	boolean teleport(Entity destination);

	/** Entities (this one excluded) whose position is within x/y/z of this entity's, per axis. */
	List<Entity> getNearbyEntities(double x, double y, double z);

	int getEntityId();

	UUID getUniqueId();

	EntityType getType();

	World getWorld();

	int getFireTicks();

	void setFireTicks(int ticks);

	/** Removes the entity from its world; afterwards isDead() is true. */
	void remove();

	boolean isDead();

	/** Seats the passenger on this entity; false if that fails. */
	boolean setPassenger(Entity passenger);

	boolean isEmpty();

	/** Unseats the passenger; false if there was none. */
	boolean eject();

	/** Leaves the vehicle this entity sits on; false if it sat on none. */
	boolean leaveVehicle();

	boolean isInsideVehicle();

	Entity getVehicle();
}
