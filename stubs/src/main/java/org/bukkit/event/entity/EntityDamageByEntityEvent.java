// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an entity is damaged by another entity (shares EntityDamageEvent's HandlerList, as in Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Entity damager;

	@Deprecated
	public EntityDamageByEntityEvent(final Entity damager, final Entity damagee, final DamageCause cause,
			final int damage) {
		this(damager, damagee, cause, (double) damage);
	}

	public EntityDamageByEntityEvent(final Entity damager, final Entity damagee, final DamageCause cause,
			final double damage) {
		super(damagee, cause, damage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
