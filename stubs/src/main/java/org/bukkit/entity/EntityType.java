// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the kinds of entity, with their savegame names and ids.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

public enum EntityType {

	DROPPED_ITEM("Item", Entity.class, 1, false),
	EXPERIENCE_ORB("XPOrb", Entity.class, 2),
	LEASH_HITCH("LeashKnot", Entity.class, 8),
	PAINTING("Painting", Entity.class, 9),
	ARROW("Arrow", Entity.class, 10),
	SNOWBALL("Snowball", Entity.class, 11),
	FIREBALL("Fireball", Entity.class, 12),
	SMALL_FIREBALL("SmallFireball", Entity.class, 13),
	ENDER_PEARL("ThrownEnderpearl", Entity.class, 14),
	ENDER_SIGNAL("EyeOfEnderSignal", Entity.class, 15),
	THROWN_EXP_BOTTLE("ThrownExpBottle", Entity.class, 17),
	ITEM_FRAME("ItemFrame", Entity.class, 18),
	WITHER_SKULL("WitherSkull", Entity.class, 19),
	PRIMED_TNT("PrimedTnt", Entity.class, 20),
	FALLING_BLOCK("FallingSand", Entity.class, 21, false),
	FIREWORK("FireworksRocketEntity", Entity.class, 22, false),
	MINECART_COMMAND("MinecartCommandBlock", Vehicle.class, 40),
	BOAT("Boat", Vehicle.class, 41),
	MINECART("MinecartRideable", Vehicle.class, 42),
	MINECART_CHEST("MinecartChest", Vehicle.class, 43),
	MINECART_FURNACE("MinecartFurnace", Vehicle.class, 44),
	MINECART_TNT("MinecartTNT", Vehicle.class, 45),
	MINECART_HOPPER("MinecartHopper", Vehicle.class, 46),
	MINECART_MOB_SPAWNER("MinecartMobSpawner", Vehicle.class, 47),
	CREEPER("Creeper", Monster.class, 50),
	SKELETON("Skeleton", Monster.class, 51),
	SPIDER("Spider", Monster.class, 52),
	GIANT("Giant", Monster.class, 53),
	ZOMBIE("Zombie", Zombie.class, 54),
	SLIME("Slime", LivingEntity.class, 55),
	GHAST("Ghast", LivingEntity.class, 56),
	PIG_ZOMBIE("PigZombie", Zombie.class, 57),
	ENDERMAN("Enderman", Monster.class, 58),
	CAVE_SPIDER("CaveSpider", Monster.class, 59),
	SILVERFISH("Silverfish", Monster.class, 60),
	BLAZE("Blaze", Monster.class, 61),
	MAGMA_CUBE("LavaSlime", LivingEntity.class, 62),
	ENDER_DRAGON("EnderDragon", LivingEntity.class, 63),
	WITHER("WitherBoss", Monster.class, 64),
	BAT("Bat", LivingEntity.class, 65),
	WITCH("Witch", Monster.class, 66),
	PIG("Pig", Animals.class, 90),
	SHEEP("Sheep", Animals.class, 91),
	COW("Cow", Animals.class, 92),
	CHICKEN("Chicken", Animals.class, 93),
	SQUID("Squid", LivingEntity.class, 94),
	WOLF("Wolf", Wolf.class, 95),
	MUSHROOM_COW("MushroomCow", Animals.class, 96),
	SNOWMAN("SnowMan", Creature.class, 97),
	OCELOT("Ozelot", Animals.class, 98),
	IRON_GOLEM("VillagerGolem", Creature.class, 99),
	HORSE("EntityHorse", Horse.class, 100),
	VILLAGER("Villager", Ageable.class, 120),
	ENDER_CRYSTAL("EnderCrystal", Entity.class, 200),
	SPLASH_POTION(null, Entity.class, -1, false),
	EGG(null, Entity.class, -1, false),
	FISHING_HOOK(null, Entity.class, -1, false),
	LIGHTNING(null, LightningStrike.class, -1, false),
	WEATHER(null, Entity.class, -1, false),
	PLAYER(null, Player.class, -1, false),
	COMPLEX_PART(null, Entity.class, -1, false),
	UNKNOWN(null, null, -1, false);

	/**
	 * Filled below but read by nothing here; Bukkit's fromName (lower-cased name) and fromId
	 * answer from these maps.
	 */
	private static final Map<String, EntityType> NAME_MAP = new HashMap<String, EntityType>();
	private static final Map<Short, EntityType> ID_MAP = new HashMap<Short, EntityType>();

	static {
		for (EntityType type : values()) {
			if (type.name != null) {
				NAME_MAP.put(type.name.toLowerCase(), type);
			}
			if (type.typeId > 0) {
				ID_MAP.put(type.typeId, type);
			}
		}
	}

	private final String name;
	private final Class<? extends Entity> clazz;
	/**
	 * typeId and independent have no getter here, unlike Bukkit's getTypeId() and isSpawnable().
	 */
	private final short typeId;
	private final boolean independent;
	private final boolean living;

	EntityType(String name, Class<? extends Entity> clazz, int typeId) {
		this(name, clazz, typeId, true);
	}

	EntityType(String name, Class<? extends Entity> clazz, int typeId, boolean independent) {
		this.name = name;
		this.clazz = clazz;
		this.typeId = (short) typeId;
		this.independent = independent;
		this.living = clazz != null && LivingEntity.class.isAssignableFrom(clazz);
	}

	/** The savegame name, e.g. "PigZombie", "LavaSlime"; null for types that are not saved. */
	public String getName() {
		return name;
	}

	/**
	 * The Bukkit interface the entity of this type implements. The stand-in has no interface per mob: for
	 * mobs without their own interface this names the nearest one it has (Monster, Animals, Creature,
	 * Ageable or LivingEntity, as the real per-mob interface extends).
	 */
	public Class<? extends Entity> getEntityClass() {
		return clazz;
	}

	public boolean isAlive() {
		return living;
	}
}
