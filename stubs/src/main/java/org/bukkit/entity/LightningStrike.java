// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a lightning bolt.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
