// Stand-in for an economy plugin behind Vault (e.g. iConomy/Essentials Economy on CraftBukkit 1.7.2):
// an in-memory bank registered by the stand-in Vault plugin. Not part of Vault's API.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

/**
 * Balances are kept per player name (names compare without case, like Minecraft names); a player
 * never seen has 0. A withdrawal that would leave a balance below zero is refused.
 */
public class StandInEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	private static String key(String playerName) {
		return playerName == null ? "" : playerName.toLowerCase(Locale.ROOT);
	}

	@Override
	public String format(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount) + " " + (Math.abs(amount) == 1.0D ? "Dollar" : "Dollars");
	}

	@Override
	public String currencyNamePlural() {
		return "Dollars";
	}

	@Override
	public synchronized double getBalance(String playerName) {
		Double b = balances.get(key(playerName));
		return b == null ? 0.0D : b.doubleValue();
	}

	@Override
	public synchronized EconomyResponse withdrawPlayer(String playerName, double amount) {
		double balance = getBalance(playerName);
		if (amount < 0 || balance < amount) {
			return new EconomyResponse(ResponseType.FAILURE);
		}
		balances.put(key(playerName), balance - amount);
		return new EconomyResponse(ResponseType.SUCCESS);
	}

	@Override
	public synchronized EconomyResponse depositPlayer(String playerName, double amount) {
		if (amount < 0) {
			return new EconomyResponse(ResponseType.FAILURE);
		}
		balances.put(key(playerName), getBalance(playerName) + amount);
		return new EconomyResponse(ResponseType.SUCCESS);
	}

	/** Stand-in only (console verb "balance", tests): sets the player's balance outright. */
	public synchronized void setBalance(String playerName, double amount) {
		balances.put(key(playerName), amount);
	}
}
