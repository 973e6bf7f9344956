// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): World (entities of a world).
package net.minecraft.server.v1_7_R1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public abstract class World {
	public final List<Entity> entityList = new CopyOnWriteArrayList<Entity>();
	protected CraftWorld world;

	public CraftWorld getWorld() {
		return this.world;
	}

	public CraftServer getServer() {
		return this.world.getServer();
	}

	/** Spawns the entity into this world. */
	public boolean addEntity(Entity entity) {
		if (entity == null || entity.dead || this.entityList.contains(entity)) {
			return false;
		}
		// No spawn event fires here, unlike CraftBukkit's addEntity.
		entity.world = this;
		this.entityList.add(entity);
		return true;
	}

	/** Removes the entity from this world; it is dead from then on. */
	public void removeEntity(Entity entity) {
		if (entity.passenger != null) {
			entity.passenger.vehicle = null;
			entity.passenger = null;
		}
		if (entity.vehicle != null) {
			entity.vehicle.passenger = null;
			entity.vehicle = null;
		}
		entity.die();
		this.entityList.remove(entity);
	}

	/** Ticks every entity once. */
	public void tickEntities() {
		for (Entity entity : this.entityList) {
			if (!entity.dead) {
				entity.standInTick();
			}
		}
		for (Entity entity : this.entityList) {
			if (!entity.dead) {
				entity.standInRide();
			}
		}
	}
}
