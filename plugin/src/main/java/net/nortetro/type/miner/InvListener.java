/*
 * Refreshes an NPC's equipment after a player closes an inventory, handling only players found in
 * MinerCommandHandler.invs and removing each from it on that close.
 */
package net.nortetro.type.miner;

import net.nortetro.NorteTro;
import net.nortetro.entity.EntityHumanNPC;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.InventoryHolder;

public class InvListener implements Listener {

	private NorteTro plugin;
	
	public InvListener(NorteTro p) 
	{
		this.plugin = p;
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event)
	{
		if(MinerCommandHandler.invs.contains(event.getPlayer()))
		{
			MinerCommandHandler.invs.remove(event.getPlayer());
			// The player is already removed at this point, so a holder that is not a HumanEntity
			// is dropped without further work.
			InventoryHolder h = event.getInventory().getHolder();
			if(h instanceof HumanEntity)
			{
				HumanEntity e = (HumanEntity)h;
				// The holder entity is mapped to an NPC id and then to the NPC through the
				// plugin's manager before updateEquipment runs on it.
				EntityHumanNPC npc = (EntityHumanNPC)plugin.manager.getNPC(plugin.manager.getNPCIdFromEntity(e));
				npc.updateEquipment();
			}
		}
	}
	
}
