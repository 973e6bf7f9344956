// Stand-in for the Bukkit API (CraftBukkit 1.7.2): marker for classes holding @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
