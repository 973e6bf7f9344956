// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a world.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;

public interface World {

	String getName();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	Location getSpawnLocation();

	/** Every entity in the world (players and NPCs included), as a new list. */
	List<Entity> getEntities();

	/** Every living entity in the world, as a new list. */
	List<LivingEntity> getLivingEntities();

	Entity spawnEntity(Location location, EntityType type);

	/** Strikes lightning at the location (fires LightningStrikeEvent) and returns the bolt. */
	LightningStrike strikeLightning(Location location);
}
