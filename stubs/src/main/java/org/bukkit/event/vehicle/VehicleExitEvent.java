// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a living entity leaves a vehicle.
package org.bukkit.event.vehicle;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class VehicleExitEvent extends VehicleEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;
	private final LivingEntity exited;

	public VehicleExitEvent(final Vehicle vehicle, final LivingEntity exited) {
		super(vehicle);
		this.exited = exited;
	}

	public LivingEntity getExited() {
		return exited;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
