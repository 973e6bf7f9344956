package net.nortetro.type.trader;

import java.util.ArrayList;

import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

/**
 * NPC type representing a trader: its prices (stock), its money and the inventory the owner fills
 *
 */
public class TraderNPC extends NPC {

	/**
	 * A side that is not traded has the price -1, as in the prices file
	 */
	private ArrayList<Stockable> stock = new ArrayList<Stockable>();
	/**
	 * With unlimited stock, the click listener refills a slot a tick after an item is taken from
	 * it, and items left on the cursor at close are not returned.
	 */
	private boolean unlimitedStock = false;
	/**
	 * With unlimited money, the trader's money is neither checked nor changed during trades.
	 */
	private boolean unlimitedMoney = false;
	private double money = 0;
	private Inventory inventory;
	private TraderTask task = null;

	public TraderNPC(EntityHumanNPC npc, String[] message, int id, Location l, String owner, String chatFormat){

		super(npc, message, id, l, owner, chatFormat);
		// A 27-slot inventory with no holder, titled with the NPC's name.
		inventory = Bukkit.createInventory(null, 27, getName());

	}

	public Inventory getInventory(){
		return inventory;
	}

	public ArrayList<Stockable> getStock(){
		return stock;
	}

	public void setStock(ArrayList<Stockable> s){
		stock = s;
	}

	/**
	 * Linear search that returns the first match, so a duplicate material in the list shadows the
	 * later entries.
	 */
	private Stockable getStockable(Material m){
		for(Stockable s : stock){
			if(s.getItem().equals(m))
				return s;
		}
		return null;
	}

	/**
	 * @param buy true if the trader buys the item, false if it sells it
	 * @return false if the trader already trades the item that way
	 */
	public boolean addToStock(Material m, double price, boolean buy){

		Stockable s = getStockable(m);

		if(s == null){
			// A new entry starts untraded on both sides, with -1 for each.
			s = new Stockable(m, -1, false, -1, false);
			stock.add(s);
		}

		// A side that is already traded is not repriced; it must be removed first to change its
		// price.
		if(buy ? s.isBuying() : s.isSelling())
			return false;

		if(buy){
			s.setBuyPrice(price);
			s.setBuying(true);
		}else{
			s.setSellPrice(price);
			s.setSelling(true);
		}
		return true;

	}

	/**
	 * The item stays listed with the side's price -1, so the prices file forgets it too
	 * @return false if the trader does not trade the item that way
	 */
	public boolean removeFromStock(Material m, boolean buy){

		Stockable s = getStockable(m);

		if(s == null || !(buy ? s.isBuying() : s.isSelling()))
			return false;

		if(buy){
			s.setBuyPrice(-1);
			s.setBuying(false);
		}else{
			s.setSellPrice(-1);
			s.setSelling(false);
		}
		return true;

	}

	/**
	 * @param playerBuying true for the price the player pays (the trader's sell price), false for
	 * the price the trader pays (its buy price)
	 * @return the price of one item, -1 if it is not traded that way
	 */
	public double getPriceOfItem(Material m, boolean playerBuying){
		Stockable s = getStockable(m);
		if(s == null)
			return -1;
		return playerBuying ? s.getSellPrice() : s.getBuyPrice();
	}

	public boolean isStockUnlimited(){
		return unlimitedStock;
	}

	public void setUnlimitedStock(boolean b){
		unlimitedStock = b;
	}

	public boolean isMoneyUnlimited(){
		return unlimitedMoney;
	}

	public void setUnlimitedMoney(boolean b){
		unlimitedMoney = b;
	}

	public double getMoney(){
		return money;
	}

	public void setMoney(double m){
		money = m;
	}

	/**
	 * Gives the trader a task and opens its inventory to the task's player
	 * @return false if another player's task is active
	 */
	public boolean assignTask(TraderTask t){

		// Players are compared by name. A repeat call by the same player replaces the task without
		// closing the old one.
		if(task != null && !task.getPlayer().getName().equals(t.getPlayer().getName()))
			return false;

		task = t;
		// start opens the inventory and registers the task under the player's name.
		t.start();
		return true;

	}

	public TraderTask getTask(){
		return task;
	}

	public void clearTask(){
		task = null;
	}

}
