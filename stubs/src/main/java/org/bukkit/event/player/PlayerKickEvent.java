// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a player is kicked from the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private boolean cancel;

	/**
	 * Drops kickReason and leaveMessage, which Bukkit keeps for getReason and getLeaveMessage.
	 */
	public PlayerKickEvent(final Player playerKicked, final String kickReason, final String leaveMessage) {
		super(playerKicked);
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
