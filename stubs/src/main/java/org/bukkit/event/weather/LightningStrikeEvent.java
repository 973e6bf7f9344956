// Stand-in for the Bukkit API (CraftBukkit 1.7.2): lightning strikes.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class LightningStrikeEvent extends WeatherEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private boolean canceled;
	private final LightningStrike bolt;

	public LightningStrikeEvent(final World world, final LightningStrike bolt) {
		super(world);
		this.bolt = bolt;
	}

	public boolean isCancelled() {
		return canceled;
	}

	public void setCancelled(boolean cancel) {
		canceled = cancel;
	}

	public LightningStrike getLightning() {
		return bolt;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
