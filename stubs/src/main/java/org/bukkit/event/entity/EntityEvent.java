// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the base of events about an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public abstract class EntityEvent extends Event {

	protected Entity entity;

	public EntityEvent(final Entity what) {
		entity = what;
	}

	public Entity getEntity() {
		return entity;
	}
}
