package net.nortetro.type.trader;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerDisconnectWithInventoryEvent extends Event 
{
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
		return null;
	}

}
