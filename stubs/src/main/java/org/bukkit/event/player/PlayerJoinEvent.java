// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a player joins the server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerJoinEvent extends PlayerEvent {

	private static final HandlerList handlers = new HandlerList();
	/**
	 * The join message is final here with no setter, unlike Bukkit, whose PlayerJoinEvent has
	 * setJoinMessage.
	 */
	private final String joinMessage;

	public PlayerJoinEvent(final Player playerJoined, final String joinMessage) {
		super(playerJoined);
		this.joinMessage = joinMessage;
	}

	public String getJoinMessage() {
		return joinMessage;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
