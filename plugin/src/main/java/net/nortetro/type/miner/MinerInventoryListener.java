package net.nortetro.type.miner;

import net.nortetro.NorteTro;
import net.nortetro.entity.EntityHumanNPC;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.InventoryHolder;

/**
 * Listener used for the miner type to refresh items
 *
 */
public class MinerInventoryListener implements Listener{

	private NorteTro plugin;
	
	/**
	 * Constructor, basic
	 * @param instance The instance of the plugin
	 */
	public MinerInventoryListener(NorteTro instance){
		
		plugin = instance;
		
	}
	
	/**
	 * This event handler is called when an inventory is closed
	 */
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event){
		
		// Closes by players not recorded by /miner inventory are ignored.
		if(MinerCommandHandler.invs.contains(event.getPlayer())){
			
			MinerCommandHandler.invs.remove(event.getPlayer());
			
			
			InventoryHolder h = event.getInventory().getHolder();
			
			// Only an inventory held by a human entity is mapped back to its NPC, whose
			// updateEquipment is then called.
			if(h instanceof HumanEntity){
				
				HumanEntity e = (HumanEntity)h;
				
				EntityHumanNPC npc = (EntityHumanNPC)plugin.manager.getNPC(plugin.manager.getNPCIdFromEntity(e));
				npc.updateEquipment();
				
			}
			
		}
		
	}
	
}
