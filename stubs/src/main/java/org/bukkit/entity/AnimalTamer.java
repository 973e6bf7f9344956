// Stand-in for the Bukkit API (CraftBukkit 1.7.2): something that can tame animals.
package org.bukkit.entity;

public interface AnimalTamer {

	String getName();
}
