// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): the NMS body of a mob spawned by World.spawnEntity (one class for every mob type
// but the horse; the real server has one NMS class per type). Size and health are vanilla's for the type.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityCreature;
import net.minecraft.server.v1_7_R1.World;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;

public class StandInMob extends EntityCreature {
	private final EntityType type;

	public StandInMob(World world, EntityType type) {
		super(world);
		this.type = type;
		float[] stats = stats(type);
		setMaxHealth(stats[0]);
		setHealth(stats[0]);
		this.width = stats[1];
		this.length = stats[2];
	}

	public EntityType getType() {
		return type;
	}

	/** {max health, width, height} of a vanilla 1.7.2 mob. */
	private static float[] stats(EntityType type) {
		switch (type) {
		case SPIDER: return new float[] { 16, 1.4F, 0.9F };
		case GIANT: return new float[] { 100, 3.6F, 10.8F };
		case SLIME: return new float[] { 16, 2.04F, 2.04F };
		case GHAST: return new float[] { 10, 4.0F, 4.0F };
		case ENDERMAN: return new float[] { 40, 0.6F, 2.9F };
		case CAVE_SPIDER: return new float[] { 12, 0.7F, 0.5F };
		case SILVERFISH: return new float[] { 8, 0.3F, 0.7F };
		case MAGMA_CUBE: return new float[] { 16, 2.04F, 2.04F };
		case ENDER_DRAGON: return new float[] { 200, 16.0F, 8.0F };
		case WITHER: return new float[] { 300, 0.9F, 4.0F };
		case BAT: return new float[] { 6, 0.5F, 0.9F };
		case WITCH: return new float[] { 26, 0.6F, 1.8F };
		case PIG: return new float[] { 10, 0.9F, 0.9F };
		case SHEEP: return new float[] { 8, 0.9F, 1.3F };
		case COW: return new float[] { 10, 0.9F, 1.3F };
		case CHICKEN: return new float[] { 4, 0.3F, 0.7F };
		case SQUID: return new float[] { 10, 0.95F, 0.95F };
		case WOLF: return new float[] { 8, 0.6F, 0.8F };
		case MUSHROOM_COW: return new float[] { 10, 0.9F, 1.3F };
		case SNOWMAN: return new float[] { 4, 0.4F, 1.8F };
		case OCELOT: return new float[] { 10, 0.6F, 0.8F };
		case IRON_GOLEM: return new float[] { 100, 1.4F, 2.9F };
		default: return new float[] { 20, 0.6F, 1.8F }; // creeper, skeleton, zombie, pig zombie, blaze, villager
		}
	}

	@Override
	public CraftLivingEntity getBukkitEntity() {
		if (this.bukkitEntity == null) {
			CraftServer server = this.world.getServer();
			Class<?> api = type.getEntityClass() == null ? LivingEntity.class : type.getEntityClass();
			// Only zombies (pig zombies included) and wolves get a wrapper of their own here, and
			// every other type falls to the nearest general one: a creeper comes back as a
			// CraftMonster and a pig as a CraftAnimals. So a check such as instanceof Creeper or
			// instanceof Pig fails in this stub, while CraftBukkit gives each mob type its own
			// class.
			if (Zombie.class.isAssignableFrom(api)) {
				this.bukkitEntity = new CraftZombie(server, this);
			} else if (Wolf.class.isAssignableFrom(api)) {
				this.bukkitEntity = new CraftWolf(server, this);
			} else if (Monster.class.isAssignableFrom(api)) {
				this.bukkitEntity = new CraftMonster(server, this);
			} else if (Animals.class.isAssignableFrom(api)) {
				this.bukkitEntity = new CraftAnimals(server, this);
			} else if (Ageable.class.isAssignableFrom(api)) {
				this.bukkitEntity = new CraftAgeable(server, this);
			} else if (Creature.class.isAssignableFrom(api)) {
				this.bukkitEntity = new CraftCreature(server, this);
			} else {
				this.bukkitEntity = new CraftLivingEntity(server, this);
			}
		}
		return (CraftLivingEntity) this.bukkitEntity;
	}
}
