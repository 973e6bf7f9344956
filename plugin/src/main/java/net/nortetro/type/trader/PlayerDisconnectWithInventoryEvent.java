/*
 * Custom Bukkit event carrying the player who disconnected, with the static handler list Bukkit
 * needs to register listeners for it.
 */
package net.nortetro.type.trader;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerDisconnectWithInventoryEvent extends Event 
{
	/**
	 * Shared by every instance, so getHandlers and getHandlerList return the same list.
	 */
	private static final HandlerList handlers = new HandlerList();
	Player player;
	
	public PlayerDisconnectWithInventoryEvent(Player p)
	{
		this.player = p;
	}
	
	public Player getPlayer()
	{
		return this.player;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
