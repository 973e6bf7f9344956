// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a zombie (also the zombie pigman's type).
package org.bukkit.entity;

public interface Zombie extends Monster {
}
