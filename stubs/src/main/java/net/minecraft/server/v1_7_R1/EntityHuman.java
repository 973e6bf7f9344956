// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): EntityHuman (abilities, inventory, profile, fall landing).
package net.minecraft.server.v1_7_R1;

import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.v1_7_R1.entity.CraftHumanEntity;
import org.bukkit.craftbukkit.v1_7_R1.event.CraftEventFactory;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public abstract class EntityHuman extends EntityLiving {
	public PlayerInventory inventory;
	public PlayerAbilities abilities = new PlayerAbilities();
	private GameProfile i;

	public EntityHuman(World world, GameProfile profile) {
		super(world);
		this.i = profile;
		this.uniqueID = a(profile);
		this.inventory = new PlayerInventory(this);
	}

	/** The profile id as a UUID (with or without dashes), else the offline UUID of the name. */
	public static java.util.UUID a(GameProfile profile) {
		String id = profile.getId();
		if (id != null) {
			if (id.matches("[0-9a-fA-F]{32}")) {
				id = id.substring(0, 8) + "-" + id.substring(8, 12) + "-" + id.substring(12, 16) + "-" + id.substring(16, 20) + "-" + id.substring(20);
			}
			try {
				return java.util.UUID.fromString(id);
			} catch (IllegalArgumentException e) {
				// not a UUID
			}
		}
		return java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public String getName() {
		return this.i.getName();
	}

	/** Lands after a fall of f blocks: fall damage is the blocks beyond 3, rounded up. */
	protected void b(float f) {
		if (this.abilities.canFly) {
			return;
		}
		// Jump boost does not shorten the fall here as it does on the server.
		int damage = (int) Math.ceil(f - 3.0F);
		if (damage > 0) {
			CraftEventFactory.damage(this, null, DamageCause.FALL, damage);
		}
	}

	@Override
	public CraftHumanEntity getBukkitEntity() {
		return (CraftHumanEntity) super.getBukkitEntity();
	}
}
