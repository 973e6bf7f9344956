package net.nortetro.type.trader;

import java.util.HashMap;

import net.nortetro.NorteTro;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One player's session with a trader: the owner stocking it, or another player trading with it
 *
 */
public class TraderTask {

	/**
	 * The running tasks, by player name
	 */
	private static HashMap<String, TraderTask> tasks = new HashMap<String, TraderTask>();

	private Player player;
	private TraderNPC trader;
	private boolean stocking;
	private ItemOrigin cursorItemOrigin = null;

	/**
	 * Positive when the player owes the trader, negative when the trader owes the player
	 */
	private double moneyOwed = 0;

	public TraderTask(Player player, TraderNPC trader, boolean stocking){

		this.player = player;
		this.trader = trader;
		this.stocking = stocking;

	}

	public static boolean isPlayerInTask(Player p){
		// Tasks are keyed by player name, so a player has at most one task; a new one for the same
		// name replaces the old entry.
		return tasks.containsKey(p.getName());
	}

	public static TraderTask getPlayerTask(Player p){
		return tasks.get(p.getName());
	}

	/**
	 * Opens the trader's inventory to the player; called by TraderNPC.assignTask
	 */
	public void start(){

		player.openInventory(trader.getInventory());
		tasks.put(player.getName(), this);

	}

	public Player getPlayer(){
		return player;
	}

	public TraderNPC getTrader(){
		return trader;
	}

	public boolean isStocking(){
		return stocking;
	}

	public ItemOrigin getCursorItemOrigin(){
		return cursorItemOrigin;
	}

	public void setCursorItemOrigin(ItemOrigin origin){
		cursorItemOrigin = origin;
	}

	/**
	 * The player's balance less what the player already owes in this trade
	 */
	public double getPlayersCurrentMoney(){
		return NorteTro.economy.getBalance(player.getName()) - moneyOwed;
	}

	/**
	 * The trader sells the item to the player
	 */
	public void sell(ItemStack item){

		// For example, 3 items at 2.5 add 7.5 to what the player owes and to the trader's money.
		double price = trader.getPriceOfItem(item.getType(), true) * item.getAmount();
		moneyOwed += price;
		if(!trader.isMoneyUnlimited())
			trader.setMoney(trader.getMoney() + price);

	}

	/**
	 * The trader buys the item from the player
	 */
	public void buy(ItemStack item){

		// For example, 4 items at 1.5 take 6 off what the player owes, which may go negative.
		double price = trader.getPriceOfItem(item.getType(), false) * item.getAmount();
		moneyOwed -= price;
		if(!trader.isMoneyUnlimited())
			trader.setMoney(trader.getMoney() - price);

	}

	public double getMoneyOwed(){
		return moneyOwed;
	}

	/**
	 * Ends the task, freeing the player and the trader
	 */
	public void closeTask(){

		// Only entries that still point to this task are removed, so closing an older task leaves
		// a newer one in place.
		if(tasks.get(player.getName()) == this)
			tasks.remove(player.getName());
		if(trader.getTask() == this)
			trader.clearTask();

	}

}
