// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the base of events about a vehicle.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Vehicle;
import org.bukkit.event.Event;

public abstract class VehicleEvent extends Event {

	protected Vehicle vehicle;

	public VehicleEvent(final Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public final Vehicle getVehicle() {
		return vehicle;
	}
}
