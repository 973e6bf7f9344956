// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an entity is damaged.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	/**
	 * Final here with no setDamage, unlike Bukkit, where handlers can change the damage.
	 */
	private final double damage;
	private boolean cancelled;
	private final DamageCause cause;

	public EntityDamageEvent(final Entity damagee, final DamageCause cause, final double damage) {
		super(damagee);
		this.cause = cause;
		this.damage = damage;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public double getDamage() {
		return damage;
	}

	public DamageCause getCause() {
		return cause;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public enum DamageCause {
		ENTITY_ATTACK,
		FALL,
		CUSTOM
	}
}
