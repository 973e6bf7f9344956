// Stand-in for Vault's economy API (net.milkbowl.vault.economy.Economy, Vault 1.2.x for CraftBukkit 1.7.2):
// only the members NorteTro calls, with Vault's signatures.
package net.milkbowl.vault.economy;

public interface Economy {

	/** The amount as the economy shows it, with its currency name. */
	String format(double amount);

	/** The currency's name for amounts other than one. */
	String currencyNamePlural();

	/** The player's balance; a player never seen before has 0. */
	double getBalance(String playerName);

	/** Takes amount from the player; fails, leaving the balance as it was, when funds are short. */
	EconomyResponse withdrawPlayer(String playerName, double amount);

	/** Adds amount to the player's balance. */
	EconomyResponse depositPlayer(String playerName, double amount);
}
