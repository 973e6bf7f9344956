/*
 * Links Bukkit events to stable master travel through the shared task list in StableMasterTask. It
 * cancels damage to a horse NPC that is carrying a traveller, and it stops a traveller from
 * leaving their own travel horse before the ride ends. onStableMasterInfoClick builds the chat
 * listing of linked stable masters that a player chooses from with the travel command. The event
 * method above it calls that listing only after confirming that the right-clicked NPC is the
 * player's selected stable master.
 */
package net.nortetro.type.stablemaster;

import java.util.ArrayList;
import java.util.Iterator;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.api.event.NPCEntityTargetEvent;
import net.nortetro.entity.EntityHorseNPC;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;

public class SMListener implements Listener {
	/**
	 * Gives the info method and event handler access to the NPC manager, NPC info lookup and each
	 * player's selected NPC.
	 */
	private NorteTro plugin;

	public SMListener(NorteTro p) {
		plugin = p;
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		Entity entity = event.getEntity();
		// Only entities registered with the horse manager are checked; all other damage passes
		// untouched. The entity is resolved to an id and then to its NPC, and the task lookup
		// matches horses by Bukkit UUID.
		if (StableMasterNPC.getHorseNPCManager().isHorseNPC(entity)) {
			EntityHorseNPC npc = (EntityHorseNPC) StableMasterNPC.getHorseNPCManager().getNPC(StableMasterNPC.getHorseNPCManager().getNPCIdFromEntity(entity));
			if (StableMasterTask.getTaskForHorseNPC(npc) != null) {
				// we're working on this horse, so don't let anything happen...
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onPlayerExitHorse(VehicleExitEvent event) {
		if (!(event.getExited() instanceof Player)) {
			return;
		}
		if (!(event.getVehicle() instanceof Horse)) {
			return;
		}
		Player player = (Player) event.getExited();
		Horse horse = (Horse) event.getVehicle();
		StableMasterTask task = StableMasterTask.getTaskForPlayer(player);
		if (task != null) {
			// Comparing UUIDs locks only the task's own horse; a player with a task who rides some
			// other horse can still dismount.
			if (task.getHorse().getBukkitEntity().getUniqueId().equals(horse.getUniqueId())) {
				event.setCancelled(true);
				player.sendMessage(ChatColor.RED + "You may not dismount the horse until you reach Stable Master " + task.getEndingStableMaster().getName());
			}
		}
	}

	@Deprecated
	public void onPlayerSelectStableMaster(EntityTargetEvent e) {
		if (!(e instanceof NPCEntityTargetEvent)) {
			return;
		}
		NPCEntityTargetEvent event = (NPCEntityTargetEvent) e;
		// Only right-click targeting leads to the listing; every other NPC target reason is
		// ignored.
		if (!event.getNpcReason().equals(NPCEntityTargetEvent.NpcTargetReason.NPC_RIGHTCLICKED)) {
			return;
		}
		NPC  npc = plugin.getNpcInfo((EntityHumanNPC) plugin.manager.getNPC(plugin.manager.getNPCIdFromEntity(event.getTarget())));
		Player player = (Player) event.getEntity();
		EntityHumanNPC selectedNPC = plugin.getPlayersSelectedNpc(player);
		if (selectedNPC == null) {
			return;
		}
		// Clicking a stable master other than the one the player selected does nothing.
		if (!selectedNPC.getBukkitEntity().getUniqueId().equals(npc.getNPCEntity().getBukkitEntity().getUniqueId())) {
			return;
		}
		if (!NPCTypeManager.isStableMaster(npc)) {
			return;
		}

		StableMasterNPC stableMaster = (StableMasterNPC) npc;
		onStableMasterInfoClick(plugin, player, stableMaster);
	}

	public static void onStableMasterInfoClick(NorteTro plugin, Player player, StableMasterNPC stableMaster) {
		String header = ChatColor.GREEN + "I can lend you a horse to travel to Stable Masters:";
		String linkList = "";
		// Each id in this copy is later looked up in the manager under its decimal string form.
		ArrayList<Integer> links = stableMaster.getLinkedStableMasters();
		if (links.size() > 0) {
			for (Iterator<Integer> it = links.iterator(); it.hasNext();) {
				Integer next = it.next();
				EntityHumanNPC itNPC = (EntityHumanNPC) plugin.manager.getNPC(String.valueOf(next));
				// Every entry ends with a separator, so links [3, 7] produce "A (3), B (7), " in
				// yellow names and green punctuation.
				linkList += ChatColor.YELLOW + itNPC.getName() + " (" + next + ")" + ChatColor.GREEN + ", ";
			}
		} else {
			// An empty link list still yields a second line, a gray "(none)", so the message
			// always has two lines.
			linkList = ChatColor.GRAY + "(none)";
		}
		player.sendMessage(new String[] { header, linkList });
		player.sendMessage(ChatColor.AQUA + "Use " + ChatColor.BLUE + "/stablemaster travel [id]" + ChatColor.AQUA + " with one of the IDs above to travel!");
	}
}
