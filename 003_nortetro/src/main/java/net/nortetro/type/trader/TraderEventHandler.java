package net.nortetro.type.trader;

import net.nortetro.NorteTro;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Static entry point for trader right-clicks; configure must run before isConfigured reports true.
 */
public class TraderEventHandler {

	private static NorteTro plugin = null;

	public static void configure(NorteTro instance){
		plugin = instance;
	}

	/**
	 * The task records whether the clicker owns the trader, and a refused task means another
	 * player already holds this NPC.
	 */
	public static void onRightClick(TraderNPCData npc, Player player){

		boolean assigned;
		// is owner of trader
		if(npc.getOwner().equals(player.getName())){
			assigned = npc.assignTask(new TraderTask(player,npc,true));
		} else {
			assigned = npc.assignTask(new TraderTask(player,npc,false));
		}
		
		// Nothing is printed beyond the refusal, so the header only appears for a trade that
		// actually started.
		if (!assigned){
			player.sendMessage(ChatColor.RED+"Another player is trading with that NPC right now");
			return;
		}
		
		player.sendMessage(ChatColor.BLUE+"Transaction with "+npc.npc.getName());
		player.sendMessage(ChatColor.BLUE+"==================================");
	}
	
	public static boolean isConfigured(){
		if (plugin != null) return true;
		return false;
	}

}
