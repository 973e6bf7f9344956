// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the base of weather events.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Event;

public abstract class WeatherEvent extends Event {

	protected World world;

	public WeatherEvent(final World where) {
		world = where;
	}
}
