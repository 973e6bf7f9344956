// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an entity that can be ridden.
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
