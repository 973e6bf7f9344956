// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftLivingEntity (health, damage, eyes, custom name).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityInsentient;
import net.minecraft.server.v1_7_R1.EntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.event.CraftEventFactory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
	public CraftLivingEntity(CraftServer server, EntityLiving entity) {
		super(server, entity);
	}

	@Override
	public EntityLiving getHandle() {
		return (EntityLiving) entity;
	}

	public void damage(double amount) {
		damage(amount, null);
	}

	public void damage(double amount, org.bukkit.entity.Entity source) {
		if (source instanceof CraftEntity) {
			CraftEventFactory.damage(getHandle(), ((CraftEntity) source).getHandle(), DamageCause.ENTITY_ATTACK, amount);
		} else {
			CraftEventFactory.damage(getHandle(), null, DamageCause.CUSTOM, amount);
		}
	}

	public double getHealth() {
		return getHandle().getHealth();
	}

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
		}
		boolean wasAlive = getHandle().isAlive();
		getHandle().setHealth((float) health);
		if (health == 0 && wasAlive) {
			CraftEventFactory.handleDeath(getHandle());
		}
	}

	public double getMaxHealth() {
		return getHandle().getMaxHealth();
	}

	public void setMaxHealth(double health) {
		if (health <= 0) {
			throw new IllegalArgumentException("Max health must be greater than 0");
		}
		getHandle().setMaxHealth((float) health);
	}

	public double getEyeHeight() {
		return getHandle().length * 0.85F;
	}

	public Location getEyeLocation() {
		Location loc = getLocation();
		loc.setY(loc.getY() + getEyeHeight());
		return loc;
	}

	public String getCustomName() {
		if (!(entity instanceof EntityInsentient)) {
			return null;
		}
		String name = ((EntityInsentient) entity).getCustomName();
		return name == null || name.length() == 0 ? null : name;
	}

	public void setCustomName(String name) {
		if (!(entity instanceof EntityInsentient)) {
			return;
		}
		if (name == null) {
			name = "";
		}
		if (name.length() > 64) {
			name = name.substring(0, 64);
		}
		((EntityInsentient) entity).setCustomName(name);
	}

	public EntityType getType() {
		if (entity instanceof StandInMob) {
			return ((StandInMob) entity).getType();
		}
		return EntityType.UNKNOWN;
	}
}
