package net.nortetro.util;

import net.nortetro.LinkedPluginManager;
import net.nortetro.NorteTro;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class EconomyHelper {

	/**
	 * Takes the cost from the player's balance. Returns false, after telling the player, when the
	 * player cannot pay; always true when no economy is linked.
	 */
	public static boolean chargePlayer(Player player, double cost) {
		if (!LinkedPluginManager.useEconomy) {
			return true;
		}
		// The economy's transaction result decides. On failure nothing is taken and the player is
		// shown the formatted cost.
		if (NorteTro.economy.withdrawPlayer(player.getName(), cost).transactionSuccess()) {
			return true;
		}
		player.sendMessage(ChatColor.RED + "You cannot pay " + NorteTro.economy.format(cost));
		return false;
	}
}
