// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a monster.
package org.bukkit.entity;

public interface Monster extends Creature {
}
