// Stand-in for Vault's economy API (net.milkbowl.vault.economy.EconomyResponse, Vault 1.2.x):
// the result of an economy transaction; only the members NorteTro calls.
package net.milkbowl.vault.economy;

public class EconomyResponse {

	public static enum ResponseType {
		SUCCESS,
		FAILURE
	}

	/** Whether the transaction succeeded. */
	public final ResponseType type;

	/**
	 * Vault's constructor also takes the amount, the balance and an error message.
	 */
	public EconomyResponse(ResponseType type) {
		this.type = type;
	}

	public boolean transactionSuccess() {
		return type == ResponseType.SUCCESS;
	}
}
