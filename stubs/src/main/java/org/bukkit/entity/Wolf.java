// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a wolf.
package org.bukkit.entity;

public interface Wolf extends Animals, Tameable {
}
