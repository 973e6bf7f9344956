/*
 * Turns a right-click on a trader NPC into a TraderTask: the owner gets one built with true for
 * stocking, and anyone else gets one built with false for a transaction. If assignTask returns
 * false, the player is told another player is trading and no header is sent. configure sets the
 * static plugin reference, and isConfigured reports whether that has happened.
 */
package net.nortetro.type.trader;

import net.nortetro.NorteTro;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TraderEventHandler {

	private static NorteTro plugin = null;
	
	/**
	 * Configure the trader event handler
	 * @param instance The instance of the plugin
	 */
	public static void configure(NorteTro instance){

		plugin = instance;
		
	}
	
	public static void onRightClick(TraderNPC npc, Player player){
		
		// Ownership is an exact, case-sensitive match between the stored owner and the player's
		// name.
		if(npc.getOwner().equals(player.getName())){

			//update task
			boolean assigned = npc.assignTask(new TraderTask(player, npc, true));
			
			if(!assigned){
				
				player.sendMessage(ChatColor.RED + "Another player is trading with that NPC right now");
				return;
				
			}

			player.sendMessage(ChatColor.BLUE + "Stocking " + npc.getName());
			player.sendMessage(ChatColor.BLUE + "==================================");
			
			return;
			
		}
		
		boolean assigned = npc.assignTask(new TraderTask(player, npc, false));
		
		if(!assigned){
			
			player.sendMessage(ChatColor.RED + "Another player is trading with that NPC right now");
			return;
			
		}
		
		//open up a trader
		player.sendMessage(ChatColor.BLUE + "Transaction with " + npc.getName());
		player.sendMessage(ChatColor.BLUE + "==================================");
		
	}
	
	public static boolean isConfigured(){
		
		return plugin != null;
		
		
	}
	
}
