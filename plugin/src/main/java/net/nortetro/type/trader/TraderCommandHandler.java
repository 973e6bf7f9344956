/*
 * Handles the trader chat command for a player who has an NPC selected. After the help case, it
 * requires a selection; "toggle" turns a regular NPC into a trader for a configured charge, and
 * every other subcommand first requires the NPC to already be a trader. Those subcommands edit its
 * buy and sell stock, flip its unlimited stock and money flags, or move money between the player's
 * economy account and the trader's balance. runCommand returns false on malformed arguments and
 * true once it has acted or sent an error message.
 */
package net.nortetro.type.trader;

import java.util.ArrayList;
import java.util.logging.Logger;

import net.nortetro.ConfigFile;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.NPC;
import net.nortetro.util.CommandHandler;
import net.nortetro.util.EconomyHelper;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TraderCommandHandler extends CommandHandler {

	private Logger log = Logger.getLogger("Minecraft");

	public static ArrayList<Player> invs;

	public TraderCommandHandler(NorteTro inst) {
		super(inst);
		// The list is static, so all handler instances share it, and each construction replaces it
		// with a new empty list.
		invs = new ArrayList<Player>();
	}
	
	@Override
	public boolean runCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		// A sender that is not a Player, such as the console, fails this cast; the message goes to
		// the server log and true is returned.
		try {
			player = (Player) sender;
		} catch (Exception e) {
			log.info("[NorteTro] You have to be a player to access that command!");
			return true;
		}
		
		if (args.length == 0)
			return false;
		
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
		
		// The selection lookup is repeated here to resolve the selected NPC's info, which the null
		// check above guarantees exists.
		NPC npc = plugin.getNpcInfo(plugin.getPlayersSelectedNpc(player));

		// Toggle is handled before the trader check below, because the NPC it converts is not yet
		// a trader.
		if (args[0].equalsIgnoreCase("toggle")) {
			if (npc instanceof TraderNPC) {
				player.sendMessage(ChatColor.RED + npc.getName() + " is already a trader!");
				return true;
			}

			if (!NPCTypeManager.isRegular(npc)) {
				player.sendMessage(ChatColor.RED + "That NPC must be toggled back to regular before you can convert it to a new type!");
				return true;
			}
			
			// The charge comes before the conversion, so a failed payment leaves the NPC
			// unchanged.
			if (!EconomyHelper.chargePlayer(player, ConfigFile.toggleTrader))
				return true;

			NPCTypeManager.convertToTrader(npc);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is now a trader!");
			return true;
		} 

		if (!NPCTypeManager.isTrader(npc)) {
			player.sendMessage(ChatColor.RED + "That NPC is not a trader!");
			return true;
		}

		TraderNPC trader = (TraderNPC) npc;

		// Expects args as add, buy or sell, item, price; for example "add sell diamond 5" gives
		// DIAMOND, price 5.0 and buyBool false. The price is not range-checked here.
		if (args[0].equalsIgnoreCase("add")) {
			if (args.length < 4)
				return false;
			// Material names are upper case; players may type them in any case.
			args[2] = args[2].toUpperCase();
			Material mat = Material.getMaterial(args[2]);
			if (mat == null) {
				player.sendMessage(ChatColor.RED + "Invalid item name");
				return true;
			}
			double price;
			try {
				price = Double.parseDouble(args[3]);
			} catch (Exception e) {
				return false;
			}
			boolean buyBool;
			if (args[1].equalsIgnoreCase("buy"))
				buyBool = true;
			else if (args[1].equalsIgnoreCase("sell"))
				buyBool = false;
			else
				return false;
			// A false result means the item is already listed for that side; the message shows
			// DIAMOND_SWORD as "diamondsword".
			boolean complete = trader.addToStock(mat, price, buyBool);
			if (!complete)
				player.sendMessage(ChatColor.RED + "That NPC is already " + args[1] + "ing " + mat.name().toLowerCase().replace("_", "") );
			else
				player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is now " + args[1] + "ing " + ChatColor.YELLOW + mat.name().toLowerCase().replace("_", "") + ChatColor.GREEN + " for " + ChatColor.YELLOW + NorteTro.economy.format(price));
		} 

		else if (args[0].equalsIgnoreCase("rem")) {
			// Same parsing as add but without a price, so only three arguments are needed.
			if (args.length < 3)
				return false;
			args[2] = args[2].toUpperCase();
			Material mat = Material.getMaterial(args[2]);
			if (mat == null) {
				player.sendMessage(ChatColor.RED + "Invalid item name");
				return true;
			}
			boolean buyBool;
			if (args[1].equalsIgnoreCase("buy"))
				buyBool = true;
			else if (args[1].equalsIgnoreCase("sell"))
				buyBool = false;
			else
				return false;
			boolean complete = trader.removeFromStock(mat, buyBool);
			if (!complete)
				player.sendMessage(ChatColor.RED + "That NPC is not " + args[1] + "ing " + mat.name().toLowerCase().replace("_", "") );
			else
				player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " is no longer " + args[1] + "ing " + ChatColor.YELLOW + mat.name().toLowerCase().replace("_", ""));
		} 

		else if (args[0].equalsIgnoreCase("unlimitedstock")) {
			// Each call inverts the current flag, so running the command twice restores the
			// original setting.
			boolean c = trader.isStockUnlimited();
			c = !c;
			trader.setUnlimitedStock(c);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " " + (c ? "now has" : "no longer has") + " unlimited stock");
		} 

		else if (args[0].equalsIgnoreCase("unlimitedmoney")) {
			boolean c = trader.isMoneyUnlimited();
			c = !c;
			trader.setUnlimitedMoney(c);
			player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " " + (c ? "now has" : "no longer has") + " unlimited money");
		} 

		else if (args[0].equalsIgnoreCase("money")) {
			if (args.length < 2)
				return false;

			// A second word other than show, give or take falls through and returns true without
			// any message.
			if (args[1].equalsIgnoreCase("show")) {
				player.sendMessage(ChatColor.YELLOW + npc.getName() + ChatColor.GREEN + " has " + ChatColor.YELLOW + NorteTro.economy.format(trader.getMoney()));
			} else if (args[1].equalsIgnoreCase("give")) {
				if (args.length < 3)
					return false;
				double amt;
				try {
					amt = Double.parseDouble(args[2]);
				} catch (Exception e) {
					return false;
				}
				// Zero and negative amounts are rejected as bad usage; decimals such as "2.5"
				// parse normally.
				if (amt <= 0)
					return false;
				// The player is debited first, and the trader is credited only if that withdrawal
				// succeeds, so a failed withdrawal changes neither balance.
				if (!NorteTro.economy.withdrawPlayer(player.getName(), amt).transactionSuccess()) {
					player.sendMessage(ChatColor.RED + "You don't have enough money!");
					return true;
				}
				double c = trader.getMoney();
				trader.setMoney(amt + c);
				player.sendMessage(ChatColor.GREEN + "Gave " + ChatColor.YELLOW + NorteTro.economy.format(amt) + ChatColor.GREEN + " to " + ChatColor.YELLOW + npc.getName());
			} else if (args[1].equalsIgnoreCase("take")) {
				if (args.length < 3)
					return false;
				double amt;
				try {
					amt = Double.parseDouble(args[2]);
				} catch (Exception e) {
					return false;
				}
				if (amt <= 0)
					return false;
				double c = trader.getMoney();
				// With unlimited money the balance check is skipped, so the balance can drop below
				// zero: a balance of 10 minus a take of 25 stores -15.
				if (!trader.isMoneyUnlimited() && amt > c) {
					player.sendMessage(ChatColor.RED + npc.getName() + " doesn't have that much money!");
					return true;
				}
				trader.setMoney(c - amt);
				NorteTro.economy.depositPlayer(player.getName(), amt);
				player.sendMessage(ChatColor.GREEN + "Took " + ChatColor.YELLOW + NorteTro.economy.format(amt) + ChatColor.GREEN + " from " + ChatColor.YELLOW + npc.getName());
			}
		} else {
			// An unrecognised first argument is treated as bad usage.
			return false;
		}

		return true;
	}
	
	
	/**
	 * Sends one fixed block of usage lines to the player, covering every subcommand handled by
	 * runCommand.
	 */
	private void showHelp(Player player) {
		ChatColor ge = ChatColor.GREEN;
		ChatColor go = ChatColor.GOLD;
		ChatColor ye = ChatColor.YELLOW;
		ChatColor bl = ChatColor.BLUE;
		player.sendMessage(go + "===== NorteTro Trader Help =====");
		player.sendMessage(bl + "[] are required, <> are optional");
		player.sendMessage(ye + "/trader help -- " + ge + "Shows this help page");
		player.sendMessage(ye + "/trader toggle -- " + ge + "Makes the NPC a trader");
		player.sendMessage(ye + "/trader add [buy|sell] [item name] [price] -- " + ge + "Adds the item to the list of items the trader is buying/selling");
		player.sendMessage(ye + "/trader rem [buy|sell] [item name] -- " + ge + "Removes the item from the list of items the trader is buying/selling");
		player.sendMessage(ye + "/trader unlimitedstock -- " + ge + "Toggles whether the trader has unlimited stock");
		player.sendMessage(ye + "/trader unlimitedmoney -- " + ge + "Toggles whether the trader has unlimited money");
		player.sendMessage(ye + "/trader money [give|take] [amount] -- " + ge + "Gives/Takes money to/from the trader");
		player.sendMessage(ye + "/trader money show -- " + ge + "Shows the trader's balance");
		player.sendMessage(ge + "The owner of the npc can stock the NPC by right clicking it");
		player.sendMessage(go + "====================================");
	}

}
