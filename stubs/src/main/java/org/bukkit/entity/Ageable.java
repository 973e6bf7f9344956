// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a creature with an age (baby or adult).
package org.bukkit.entity;

public interface Ageable extends Creature {

	void setAgeLock(boolean lock);

	void setAdult();
}
