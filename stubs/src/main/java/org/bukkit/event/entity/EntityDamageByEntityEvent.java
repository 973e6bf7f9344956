// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an entity is damaged by another entity (shares EntityDamageEvent's HandlerList, as in Bukkit).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	public EntityDamageByEntityEvent(final Entity damager, final Entity damagee, final DamageCause cause,
			final double damage) {
		// The damager argument is ignored here; Bukkit keeps it for getDamager().
		super(damagee, cause, damage);
	}
}
