// Stand-in for the Bukkit API (CraftBukkit 1.7.2): something with health that can be damaged.
package org.bukkit.entity;

public interface Damageable extends Entity {

	/** Damages by the amount (fires EntityDamageEvent); death when health reaches 0. */
	void damage(double amount);

	/** Damages by the amount from the source (fires EntityDamageByEntityEvent). */
	void damage(double amount, Entity source);

	double getHealth();

	/** 0 <= health <= getMaxHealth(), else IllegalArgumentException; 0 kills. */
	void setHealth(double health);

	double getMaxHealth();

	void setMaxHealth(double health);
}
