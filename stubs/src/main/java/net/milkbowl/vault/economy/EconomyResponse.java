// Stand-in for Vault's economy API (net.milkbowl.vault.economy.EconomyResponse, Vault 1.2.x):
// the result of an economy transaction, with Vault's public fields.
package net.milkbowl.vault.economy;

public class EconomyResponse {

	public static enum ResponseType {
		SUCCESS,
		FAILURE,
		NOT_IMPLEMENTED
	}

	/** The amount the transaction was asked to move. */
	public final double amount;
	/** The balance after the transaction (unchanged when it failed). */
	public final double balance;
	/** Whether the transaction succeeded. */
	public final ResponseType type;
	/** Why it failed; empty on success. */
	public final String errorMessage;

	public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
		this.amount = amount;
		this.balance = balance;
		this.type = type;
		this.errorMessage = errorMessage;
	}

	public boolean transactionSuccess() {
		return type == ResponseType.SUCCESS;
	}
}
