// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an animal.
package org.bukkit.entity;

public interface Animals extends Ageable {
}
