// Stand-in for the Bukkit API (CraftBukkit 1.7.2): an animal that can be tamed.
package org.bukkit.entity;

public interface Tameable {
}
