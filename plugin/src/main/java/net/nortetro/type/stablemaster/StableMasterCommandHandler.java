/*
 * Handles the /stablemaster command and its subcommands toggle, travel, link, unlink and help,
 * acting on the NPC the player has selected. Checks run in a fixed order: label, player sender,
 * known subcommand, help, selected NPC, then a permission node. The permission node is
 * "NorteTro.stablemaster.command." followed by the argument as typed. toggle converts an ordinary
 * NPC. The other three subcommands require the selection to already be a stable master, parse an
 * integer id from the second argument and validate it against plugin.npcs. travel creates a
 * StableMasterTask with a freshly spawned horse and starts it.
 */
package net.nortetro.type.stablemaster;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;
import net.nortetro.managers.HorseNPCManager;
import net.nortetro.util.CommandHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StableMasterCommandHandler extends CommandHandler {

	public StableMasterCommandHandler(NorteTro p) {
		super(p);
	}

	@Override
	public boolean runCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!matches(label, "stablemaster")) {
			return true;
		}
		if (!(sender instanceof Player)) {
			plugin.getLogger().warning("Only players can access that command");
			return true;
		}
		Player player = (Player) sender;
		if (args.length == 0) {
			// A missing, unknown or non-numeric argument returns false instead of sending a
			// message, leaving the response to the caller.
			return false;
		}
		String arg = args[0];

		if (!isValidCommand(arg)) {
			return false;
		}
		// Help is answered before the selection check, so it works with no NPC selected.
		if (matches(arg, "help")) {
			showHelpPage(player, args);
			return true;
		}
		HorseNPCManager manager = StableMasterNPC.getHorseNPCManager();
		EntityHumanNPC selectedHumanNpc = plugin.getPlayersSelectedNpc(player);
		if (!matches(arg, "help") && selectedHumanNpc == null) {
			player.sendMessage(ChatColor.RED + "You have to select an NPC to use that command");
			return true;
		}
		NPC n = plugin.getNpcInfo(selectedHumanNpc);
		// The node keeps the typed case, so "/stablemaster Link 3" checks
		// "NorteTro.stablemaster.command.Link" even though subcommand matching ignores case.
		if (!NorteTro.playerHasPermission(player, "NorteTro.stablemaster.command." + arg)) {
			player.sendMessage(ChatColor.RED + "You don't have permission to do that");
			return true;
		}
		// toggle only converts to a stable master; it refuses an NPC that already is one and
		// offers no way back.
		if (matches(arg, "toggle")) {
			if (NPCTypeManager.isStableMaster(n)) {
				player.sendMessage(ChatColor.RED + "That NPC is already a stable master");
				return true;
			}
			NPCTypeManager.convertToStableMaster(n);
			player.sendMessage(ChatColor.YELLOW + n.getName() + ChatColor.GREEN + " is now a Stable Master");
			return true;
		} else if (!NPCTypeManager.isStableMaster(n)) {
			player.sendMessage(ChatColor.RED + "That NPC is not a stable master");
			return true;
		}
		StableMasterNPC npc = (StableMasterNPC) n;
		if (matches(arg, "travel")) {
			if (args.length < 2) {
				return false;
			}
			int id;
			try {
				id = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				return false;
			}
			// The target must both be a stable master and appear in the selected NPC's links; with
			// links [3], "travel 5" is rejected even if NPC 5 is a stable master.
			if (!isIdValid(id) || !npc.getLinkedStableMasters().contains(id)) {
				player.sendMessage(ChatColor.RED + "Invalid Stable Master ID");
				return true;
			}
			StableMasterNPC travelNPC = (StableMasterNPC) plugin.npcs[id];
			// Order matters: the constructor registers the task, prepareTask mounts and saddles
			// the player, and startTask begins the walk.
			StableMasterTask task = new StableMasterTask(npc, travelNPC, player, manager.spawnHorseNPC(player.getLocation(), "HORSEID", npc, 1.0D));
			task.prepareTask();
			task.startTask();
			return true;
		} else if (matches(arg, "link")) {
			if (args.length < 2) {
				return false;
			}
			int id;
			try {
				id = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				return false;
			}
			// This is the reverse of the unlink check: an id already in the list is rejected, so
			// this command never adds a duplicate. Linking is one-way, and only the selected NPC's
			// list changes.
			if (!isIdValid(id) || npc.getLinkedStableMasters().contains(id)) {
				player.sendMessage(ChatColor.RED + "Invalid Stable Master ID");
				return true;
			}
			StableMasterNPC linkNPC = (StableMasterNPC) plugin.npcs[id];
			npc.addLinkedStableMaster(id);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " can now help players travel to " + ChatColor.YELLOW + linkNPC.getName());
			return true;
		} else if (matches(arg, "unlink")) {
			if (args.length < 2) {
				return false;
			}
			int id;
			try {
				id = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				return false;
			}
			// Unlinking requires the id to be present; an id that isn't linked is reported as
			// invalid.
			if (!isIdValid(id) || !npc.getLinkedStableMasters().contains(id)) {
				player.sendMessage(ChatColor.RED + "Invalid Stable Master ID");
				return true;
			}
			StableMasterNPC linkNPC = (StableMasterNPC) plugin.npcs[id];
			npc.removeLinkedStableMaster(id);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " can no longer help players travel to " + ChatColor.YELLOW + linkNPC.getName());
			return true;
		}
		return false;
	}

	private void showHelpPage(Player player, String[] args) {
		ChatColor ge = ChatColor.GREEN, go = ChatColor.GOLD, ye = ChatColor.YELLOW, bl = ChatColor.BLUE;
		player.sendMessage(go + "===== Stable Master Help Page =====");
		player.sendMessage(bl + "[] are required, <> are optional");
		player.sendMessage(ye + "/stablemaster help -- " + ge + "Displays the help page");
		player.sendMessage(ye + "/stablemaster travel [id] -- " + ge + "Spawns a horse for travel to the specified SM");
		player.sendMessage(ye + "/stablemaster link [id] -- " + ge + "Links the NPC to the specified SM");
		player.sendMessage(ye + "/stablemaster unlink [id] -- " + ge + "Unlinks the NPC from the specified SM");
		player.sendMessage(go + "======================================");
	}

	private boolean isIdValid(int id) {
		// The bounds test protects the array access; ids -1 or plugin.npcs.length become null and
		// fail.
		NPC npc = (id >= 0 && id < plugin.npcs.length) ? plugin.npcs[id] : null;
		if (npc == null) {
			return false;
		}
		if (!NPCTypeManager.isStableMaster(npc)) {
			return false;
		}
		return true;
	}

	/**
	 * This list matches the subcommands handled above, so anything else is rejected before the
	 * selection and permission checks.
	 */
	private boolean isValidCommand(String arg) {
		return matches(arg, "toggle") || matches(arg, "travel") || matches(arg, "link") || matches(arg, "unlink") || matches(arg, "help");
	}

	/**
	 * Both the command label and the subcommands are compared without regard to case.
	 */
	private boolean matches(String a, String b) {
		return a.equalsIgnoreCase(b);
	}
}
