/*
 * Handles right-clicks on human NPC entities by resolving the clicked entity to its NPC through
 * the manager's id and the plugin's NPC list. A second click on the already selected NPC is
 * treated as an info request. Trader handling runs after the selection step.
 */
package net.nortetro;

import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;
import net.nortetro.type.stablemaster.SMListener;
import net.nortetro.type.stablemaster.StableMasterNPC;
import net.nortetro.type.trader.TraderEventHandler;
import net.nortetro.type.trader.TraderNPC;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

/**
 * A right-click on an NPC selects it (when right-click-selecting is on), shows an already selected
 * stable master's travel list, and opens a trader's trade.
 */
public class NPCSelectListener implements Listener {

	private NorteTro plugin;

	public NPCSelectListener(NorteTro p) {
		plugin = p;
	}

	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
		if (!plugin.manager.isHumanNPC(event.getRightClicked())) {
			return;
		}
		Player player = event.getPlayer();
		// The cast holds because isHumanNPC has just confirmed the id maps to an EntityHumanNPC.
		EntityHumanNPC entity = (EntityHumanNPC) plugin.manager.getNPC(plugin.manager.getNPCIdFromEntity(event.getRightClicked()));
		NPC npc = plugin.getNpcInfo(entity);
		if (npc == null) {
			return;
		}
		// This is a reference comparison, so the first click on a stable master only selects it
		// and a second click shows its info.
		if (entity == plugin.getPlayersSelectedNpc(player)) {
			if (NPCTypeManager.isStableMaster(npc)) {
				SMListener.onStableMasterInfoClick(plugin, player, (StableMasterNPC) npc);
			}
		} else if (ConfigFile.rightClickSelect) {
			plugin.selectNpc(player, entity);
			player.sendMessage(ChatColor.GREEN + "You selected " + ChatColor.YELLOW + npc.getName());
		}
		// This runs on every branch, so a trader opens its trade even on the click that selects
		// it.
		if (NPCTypeManager.isTrader(npc)) {
			TraderEventHandler.onRightClick((TraderNPC) npc, player);
		}
	}
}
