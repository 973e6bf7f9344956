// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a living entity.
package org.bukkit.entity;

import org.bukkit.Location;

public interface LivingEntity extends Entity, Damageable {

	double getEyeHeight();

	/** getLocation() raised by getEyeHeight(). */
	Location getEyeLocation();

	String getCustomName();

	void setCustomName(String name);
}
