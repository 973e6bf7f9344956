/*
 * Handles the /miner subcommands for the player's selected NPC: help, toggle to make it a miner,
 * inventory to open its inventory, and mine to start a tunnel task. Each line passes its checks in
 * a fixed order (a player sender, an argument, a selected NPC, the NPC's type) before anything is
 * charged or changed. The return is false for a line it cannot use and true for one it handled,
 * including refusals already explained to the player.
 */
package net.nortetro.type.miner;

import java.util.ArrayList;
import java.util.logging.Logger;

import net.nortetro.ConfigFile;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.NPC;
import net.nortetro.util.CommandHandler;
import net.nortetro.util.EconomyHelper;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MinerCommandHandler extends CommandHandler {

	/**
	 * A console sender gets no chat, so the refusal for non-players is written to this logger
	 * instead.
	 */
	private Logger log = Logger.getLogger("Minecraft");

	/**
	 * The players looking into a miner's inventory
	 */
	public static ArrayList<Player> invs = new ArrayList<Player>();

	public MinerCommandHandler(NorteTro inst) {
		super(inst);
	}

	@Override
	public boolean runCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		try {
			// Any sender that is not a Player makes this cast throw, which ends the command with
			// true after the log line.
			player = (Player) sender;
		} catch (Exception e) {
			log.info("[NorteTro] You have to be a player to access that command!");
			return true;
		}

		if (args.length == 0)
			return false;

		// help is answered before the selection check, so it works with no NPC selected.
		if (args[0].equalsIgnoreCase("help")) {
			showHelp(player);
			return true;
		}

		/*
		 * From here on out, an NPC needs to be selected
		 */

		if (plugin.getPlayersSelectedNpc(player) == null) {
			player.sendMessage(ChatColor.RED + "You need to select an NPC first!");
			return true;
		}

		NPC npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));

		// toggle is tested before the miner check below, since it is the one subcommand meant for
		// an NPC that is not a miner yet; a miner gets the already-a-miner message rather than the
		// regular-type one.
		if (args[0].equalsIgnoreCase("toggle")) {
			if (NPCTypeManager.isMiner(npc)) {
				player.sendMessage(ChatColor.RED + npc.getName() + " is already a miner!");
				return true;
			}

			if (!NPCTypeManager.isRegular(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC must be toggled back to regular before you can convert it to a new type!");
				return true;
			}

			// chargePlayer tells the player why it failed, so nothing more is sent here; with no
			// economy linked it always passes.
			if (!EconomyHelper.chargePlayer(player, ConfigFile.toggleMiner))
				return true;

			NPCTypeManager.convertToMiner(npc);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is now a miner!");
			return true;
		}

		if (!NPCTypeManager.isMiner(npc)) {
			player.sendMessage(ChatColor.RED + "That NPC is not a miner!");
			return true;
		}

		// The cast relies on isMiner having passed just above.
		MinerNPC miner = (MinerNPC) npc;

		if (args[0].equalsIgnoreCase("inventory")) {
			if (!miner.getOwner().equals(player.getName())) {
				player.sendMessage(ChatColor.RED + "Only the owner of " + npc.getName() + " can open its inventory!");
				return true;
			}
			player.openInventory(miner.getNPCEntity().getInventory());
			// The player is added to the shared invs list, and the branch falls through to the
			// final return true.
			invs.add(player);
		}

		else if (args[0].equalsIgnoreCase("mine")) {
			if (args.length < 2)
				return false;
			int length;
			try {
				// A non-number such as "/miner mine ten" throws here, and a length of zero or less
				// is turned away next; both return false.
				length = Integer.parseInt(args[1]);
			} catch (Exception e) {
				return false;
			}
			if (length <= 0)
				return false;
			// One task at a time: a miner that is already busy refuses without charging.
			if (miner.hasTask()) {
				player.sendMessage(ChatColor.RED + npc.getName() + " is already working on a task!");
				return true;
			}
			// The player's location is handed to the task with the length; per the help text, the
			// tunnel follows the way the player faces.
			MineTunnelTask task = new MineTunnelTask(plugin, miner, miner.getLocation(), player, length, player.getLocation());
			if (!task.checkPickaxe()) {
				player.sendMessage(ChatColor.RED + npc.getName() + " needs a pickaxe in its hand to mine!");
				return true;
			}
			// All checks run before charging, so a refused task costs nothing.
			if (!EconomyHelper.chargePlayer(player, ConfigFile.mine))
				return true;
			miner.assignAndBeginTask(task);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is now mining a tunnel " + ChatColor.YELLOW + length + ChatColor.GREEN + " blocks long");
		} else {
			return false;
		}

		return true;
	}

	private void showHelp(Player player) {
		ChatColor ge = ChatColor.GREEN;
		ChatColor go = ChatColor.GOLD;
		ChatColor ye = ChatColor.YELLOW;
		ChatColor bl = ChatColor.BLUE;
		player.sendMessage(go + "===== NorteTro Miner Help =====");
		player.sendMessage(bl + "[] are required, <> are optional");
		player.sendMessage(ye + "/miner help -- " + ge + "Shows this help page");
		player.sendMessage(ye + "/miner toggle -- " + ge + "Makes the NPC a miner");
		player.sendMessage(ye + "/miner inventory -- " + ge + "Opens the miner's inventory; put a pickaxe in its hand");
		player.sendMessage(ye + "/miner mine [length] -- " + ge + "Digs a tunnel of that length the way you face");
		player.sendMessage(go + "===================================");
	}

}
