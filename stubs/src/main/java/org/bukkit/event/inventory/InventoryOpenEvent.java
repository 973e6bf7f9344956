// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a player opens an inventory view.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;

/**
 * Lacks Bukkit's getPlayer(), so handlers reach the player through getView().getPlayer().
 */
public class InventoryOpenEvent extends InventoryEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;

	public InventoryOpenEvent(InventoryView transaction) {
		super(transaction);
		this.cancelled = false;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
