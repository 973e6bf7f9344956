// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the priority of a service provider.
package org.bukkit.plugin;

public enum ServicePriority {
	Lowest, Low, Normal, High, Highest
}
