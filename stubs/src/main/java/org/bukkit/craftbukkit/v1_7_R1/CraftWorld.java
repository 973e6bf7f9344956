// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftWorld, a flat world (STONE from y 0 to 62, GRASS at 63, AIR above and below, the void; every block settable) with its entities.
package org.bukkit.craftbukkit.v1_7_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R1.Entity;
import net.minecraft.server.v1_7_R1.EntityHorse;
import net.minecraft.server.v1_7_R1.EntityLightning;
import net.minecraft.server.v1_7_R1.EntityLiving;
import net.minecraft.server.v1_7_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLightningStrike;
import org.bukkit.craftbukkit.v1_7_R1.entity.StandInMob;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.weather.LightningStrikeEvent;

public class CraftWorld implements World {
	/** The top of the ground: blocks at y <= GROUND are solid. */
	public static final int GROUND = 63;

	private final CraftServer server;
	private final WorldServer world;
	private final String name;
	/** Blocks that differ from the flat generator: key -> {type id, data}. */
	private final Map<Long, int[]> changed = new HashMap<Long, int[]>();

	public CraftWorld(CraftServer server, WorldServer world, String name) {
		this.server = server;
		this.world = world;
		this.name = name;
	}

	public WorldServer getHandle() {
		return world;
	}

	public CraftServer getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	// ---- blocks ----

	private static long key(int x, int y, int z) {
		return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	private static Material generated(int y) {
		if (y > 255 || y < 0) {
			return Material.AIR;
		}
		if (y < GROUND) {
			return Material.STONE;
		}
		return y == GROUND ? Material.GRASS : Material.AIR;
	}

	public Material getTypeAt(int x, int y, int z) {
		synchronized (changed) {
			int[] b = changed.get(key(x, y, z));
			if (b != null) {
				return Material.getMaterial(b[0]);
			}
		}
		return generated(y);
	}

	public byte getDataAt(int x, int y, int z) {
		synchronized (changed) {
			int[] b = changed.get(key(x, y, z));
			return b == null ? 0 : (byte) b[1];
		}
	}

	public void setTypeAndData(int x, int y, int z, Material type, byte data) {
		if (type == null || !type.isBlock()) {
			throw new IllegalArgumentException("Not a block type: " + type);
		}
		if (y < 0 || y > 255) {
			return;
		}
		synchronized (changed) {
			if (type == generated(y) && data == 0) {
				changed.remove(key(x, y, z));
			} else {
				changed.put(key(x, y, z), new int[] { type.getId(), data });
			}
		}
	}

	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/**
	 * The height an entity walking at (x, z) stands at: the top of the first solid block at or
	 * below one block above fromY (so it climbs one block, and steps down any drop).
	 */
	public double standInSurfaceY(double x, double fromY, double z) {
		int bx = Location.locToBlock(x);
		int bz = Location.locToBlock(z);
		int y = Location.locToBlock(fromY + 1.0D);
		while (y > 0 && !getTypeAt(bx, y - 1, bz).isSolid()) {
			y--;
		}
		return y;
	}

	public Location getSpawnLocation() {
		// Always (0.5, 64, 0.5) here; a real CraftWorld returns the world's stored spawn point,
		// which setSpawnLocation can move.
		return new Location(this, 0.5D, GROUND + 1, 0.5D);
	}

	// ---- entities ----

	public List<org.bukkit.entity.Entity> getEntities() {
		List<org.bukkit.entity.Entity> list = new ArrayList<org.bukkit.entity.Entity>();
		for (Entity e : world.entityList) {
			if (!e.dead) {
				list.add(e.getBukkitEntity());
			}
		}
		return list;
	}

	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> list = new ArrayList<LivingEntity>();
		for (Entity e : world.entityList) {
			if (e instanceof EntityLiving && !e.dead) {
				list.add((LivingEntity) e.getBukkitEntity());
			}
		}
		return list;
	}

	public org.bukkit.entity.Entity spawnEntity(Location location, EntityType type) {
		if (location == null || type == null) {
			throw new IllegalArgumentException("Location or entity type cannot be null");
		}
		Entity entity;
		// Only a horse or another living, non-player type can be spawned here, and anything else
		// throws; real CraftBukkit also spawns many non-living types, such as arrows or minecarts.
		if (type == EntityType.HORSE) {
			entity = new EntityHorse(world);
		} else if (type.isAlive() && type != EntityType.PLAYER) {
			entity = new StandInMob(world, type);
		} else {
			throw new IllegalArgumentException("Cannot spawn an entity for " + type.getEntityClass().getName());
		}
		entity.setPositionRotation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		world.addEntity(entity);
		return entity.getBukkitEntity();
	}

	public LightningStrike strikeLightning(Location location) {
		// The lightning is never added to the world here, so it sets no fire and hurts no one;
		// real CraftBukkit adds the strike to the world, where it can burn blocks and damage
		// entities.
		EntityLightning lightning = new EntityLightning(world, location.getX(), location.getY(), location.getZ());
		CraftLightningStrike strike = (CraftLightningStrike) lightning.getBukkitEntity();
		server.getPluginManager().callEvent(new LightningStrikeEvent(this, strike));
		return strike;
	}

	@Override
	public String toString() {
		return "CraftWorld{name=" + name + "}";
	}
}
