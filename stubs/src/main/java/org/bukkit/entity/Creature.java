// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a creature that can target another.
package org.bukkit.entity;

public interface Creature extends LivingEntity {

	/** null to clear the target. */
	void setTarget(LivingEntity target);

	LivingEntity getTarget();
}
