/*
 * Runs trading sessions between players and trader NPCs while the economy link is on, working on
 * the click, close, kick and quit events of the open trade window. Each click is turned into a
 * ClickInfo, which works out what the click moves and whether it carries an item from one
 * inventory into the other. The player's TraderTask stores where the cursor item was picked up,
 * and that origin decides which later drop counts as a trade. Disallowed moves are denied and the
 * view is resynced; allowed ones are priced and passed to the task. Closing the window settles the
 * money owed through the Vault economy and ends the task.
 */
package net.nortetro.type.trader;

import net.milkbowl.vault.economy.Economy;
import net.nortetro.LinkedPluginManager;
import net.nortetro.NorteTro;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class TraderInventoryListener implements Listener {

	/**
	 * Owner of the task scheduled when an unlimited-stock slot is refilled.
	 */
	NorteTro plugin;
	private static final int LEFT_CLICK = 0;
	private static final int RIGHT_CLICK = 1;
	private static final int SHIFT_CLICK = 2;

	public TraderInventoryListener(NorteTro inst){
		plugin = inst;
	}

	/**
	 * Describes one click as a cursor/slot exchange and whether it should count as a trade, using
	 * the cursor item's recorded origin from the player's task.
	 */
	public class ClickInfo{
		private boolean wasPickup;
		private boolean wasTopInv;
		private boolean wasSameInv;
		private boolean tookItem;
		private int amount;
		private ItemStack cursor, slot, cursorAfter, slotAfter;
		private InventoryView view;
		private TraderNPC trader;
		private ItemStack itemToHandle;
		private ItemOrigin origin;
		
		public ClickInfo(ItemStack cursorItem, ItemStack slotItem, int clickType,
				InventoryView view, TraderNPC trader, int slotIndex,
				int rawSlot, ItemOrigin origin, InventoryClickEvent event) {
			this.view = view;
			cursor = cursorItem;
			slot = slotItem;
			this.trader = trader;
			this.origin = origin;
			// The after-values assume a plain swap of cursor and slot; a partial right-click
			// placement is counted by amount.
			cursorAfter = slot;
			slotAfter = cursor;
			// In a Bukkit view the raw slot equals the slot index only in the top inventory,
			// because lower-inventory raw slots are numbered after the top ones.
			wasTopInv = (slotIndex == rawSlot);
			
			// A shift or outside click keeps the defaults of no item to handle, amount zero and
			// not a pickup, and it also skips the same-inventory check. The handler then refuses
			// shift clicks before it uses the item.
			if(event.getSlotType().equals(InventoryType.SlotType.OUTSIDE) || event.isShiftClick()){
				return;
			}
			
			// picking up from a filled slot, or swapping with a different item
			if( (cursorItem.getType().equals(Material.AIR) && !slotItem.getType().equals(Material.AIR)) 
			|| (!cursor.getType().equals(slot.getType()) && !slotItem.getType().equals(Material.AIR))){
				wasPickup = true;
				tookItem = true;
				if(cursorItem.getType().equals(Material.AIR) && !slotItem.getType().equals(Material.AIR)){
					// A plain pickup takes the whole slot stack, so the amount is that stack's
					// size.
					amount = cursorAfter.getAmount();
				}else{
					// a swap puts the cursor item down, so that item is handled
					wasPickup = false;
					itemToHandle = slotAfter;
					amount = slotAfter.getAmount();
				}
				
				// since inventory doesn't autofill slot when trader's stock is infinite, we do it manually,
				// a tick later: added now, the copy would join the stack the click takes
				if(trader.isStockUnlimited() && wasTopInv){
					final ItemStack copy = slot.clone();
					Bukkit.getScheduler().runTask(plugin, new Runnable(){
						public void run(){
							view.getTopInventory().addItem(copy);
						}
					});
				}
			}else{
				wasPickup = false;
				itemToHandle = slotAfter;
				if(clickType == LEFT_CLICK){
					// onto a stack of the same item only what fits is placed
					amount = slot.getType().equals(Material.AIR) ? cursor.getAmount() : Math.min(cursor.getAmount(), slot.getMaxStackSize() - slot.getAmount());
				}else{
					// A right click places a single item.
					amount = 1;
				}
			}
			
			// The drop stays in the same inventory when the recorded origin is on the side that
			// was clicked, so nothing is traded.
			if((origin != null) && ((this.origin.getInventory() == ItemOrigin.UPPER_INVENTORY && wasTopInv) || (this.origin.getInventory() == ItemOrigin.LOWER_INVENTORY && !wasTopInv)) ) wasSameInv=true;
			else{
				wasSameInv=false;
				// With no recorded origin the drop is treated as a pickup, which keeps it from
				// being handled as a trade.
				if(origin == null) wasPickup = true;
			}
		}
		
		
		public boolean wasPickup() {
			return wasPickup;
		}

		public int getAmount() {
			return amount;
		}

		public ItemStack getItemToHandle() {
			return itemToHandle;
		}

		public ItemStack getCursorAfter() {
			return cursorAfter;
		}

		public ItemStack getSlotAfter() {
			return slotAfter;
		}
		
		public boolean wasTopInventory(){
			return wasTopInv;
		}
		
		/**
		 * Only a put-down that moves an item into the inventory it did not come from is a trade.
		 */
		public boolean shouldBeHandled(){
			return !wasPickup && !wasSameInv;
		}
		
		public String toString(){
			String builder = "ClickInfo:{";
			builder += "cursor="+cursor.toString()+", ";
			builder += "slot="+slot.toString()+", ";
			builder += "cursorAfter="+cursorAfter.toString()+", ";
			builder += "slotAfter="+slotAfter.toString()+", ";
			builder += "itemToHandle="+((itemToHandle == null) ? "null" : itemToHandle.toString())+", ";
			builder += "wasTopInventory="+wasTopInv+", ";
			builder += "wasPickup="+wasPickup+", ";
			builder += "wasSameInv="+wasSameInv+", ";
			builder += "shouldBeHandled="+shouldBeHandled();
			builder += "}";
			return builder;
		}

	}

	/**
	 * Requires economy on, a non-empty cursor or slot, an online player and an open trade. It then
	 * refuses drops outside the window, shift clicks, unpriced items and unaffordable trades. Any
	 * remaining trade is passed to the task as a sale or a purchase.
	 */
	@EventHandler
	public void inventoryClickEvent(InventoryClickEvent event) {
		// don't bother handling anything if economy is off :(
		if (!LinkedPluginManager.useEconomy) {
			return;
		}

        if(event.getCursor() == null && event.getCurrentItem() == null){
        	return;
        }
        
		// A click outside the window has no current item; a null side counts as empty.
		if ((event.getCursor() == null || event.getCursor().getType().equals(Material.AIR)) && (event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR))) {
			return;
		}

		// The clicker is looked up again by exact name. An offline result ends the handling.
		Player player = Bukkit.getPlayerExact(event.getWhoClicked().getName());
		
		if (player == null) {
			return;
		}
		
		if (!TraderTask.isPlayerInTask(player)) {
			return;
		}

		// A click outside the window is refused so that items can't be thrown out of a trade.
		if(event.getSlotType().equals(InventoryType.SlotType.OUTSIDE) && event.getSlot() == -999){
			player.sendMessage(ChatColor.GRAY+"- Dropping Items Not Allowed in Trades -");
			event.setResult(Event.Result.DENY);
	        ((Player) event.getWhoClicked()).updateInventory();
			return;
		}
		
		// Any click that is not a left click counts as a right click, which places one item.
		final int clickNum = event.isLeftClick() ? LEFT_CLICK : RIGHT_CLICK;
		
		TraderTask task = TraderTask.getPlayerTask(player);
		TraderNPC trader = task.getTrader();

		ClickInfo click = new ClickInfo(event.getCursor(), event.getCurrentItem(), clickNum, event.getView(), trader, event.getSlot(), event.getRawSlot(), task.getCursorItemOrigin(),event);
		
		int inv = click.wasTopInventory() ? ItemOrigin.UPPER_INVENTORY : ItemOrigin.LOWER_INVENTORY;
		ItemOrigin oldItemOrigin = task.getCursorItemOrigin();
		// A click that takes an item onto the cursor records where it came from, before the
		// handling checks, so every early return below that denies the click must put
		// oldItemOrigin back.
		if(click.tookItem) task.setCursorItemOrigin(new ItemOrigin(task, event.getSlot(), event.getRawSlot(), inv));

		if(!click.shouldBeHandled()){
			return;
		}
		
		ItemStack item = click.getItemToHandle();
		// True when the item lands in the trader's top inventory, that is, when the player sells
		// to the trader.
		boolean buying = click.wasTopInventory();
		
		// A click that would leave the cursor equal to its current stack is refused the same way
		// as a shift click.
		if (event.isShiftClick() || click.cursor.equals(click.cursorAfter)) {
			player.sendMessage(ChatColor.GRAY+"- Shift Clicking Not Allowed in Trades -");
			event.setResult(Event.Result.DENY);
	        ((Player) event.getWhoClicked()).updateInventory();
	        task.setCursorItemOrigin(oldItemOrigin);
			return;
		}
		// only the items the click moves are traded
		item = item.clone();
		item.setAmount(click.getAmount());

		// a side that is not traded has the price -1
		if (TraderTask.getPlayerTask(player).getTrader().getPriceOfItem(item.getType(), !buying) < 0 && !task.isStocking()) {
			event.setResult(Event.Result.DENY);
	        ((Player) event.getWhoClicked()).updateInventory();
	        task.setCursorItemOrigin(oldItemOrigin);
	        if(!buying){
	        	player.sendMessage(ChatColor.RED + "That item is not currently for sale");
	        }else{
	        	player.sendMessage(ChatColor.RED + "That trader is not currently buying that item");
	        }
	        event.setCancelled(true);
			return;
		}

		if(!task.isStocking()){
			// player buys items
			if(!buying){ // player clicks items from top inventory
				
				// The whole moved amount must be covered. For example, 4 items at 2.5 each need at
				// least 10 in the player's current money.
				if (task.getPlayersCurrentMoney() < trader.getPriceOfItem(item.getType(),true) * item.getAmount()) {
					player.sendMessage(ChatColor.GRAY + "- You Do Not Have Enough Money -");
					event.setResult(Event.Result.DENY);
					((Player) event.getWhoClicked()).updateInventory();
					task.setCursorItemOrigin(oldItemOrigin);
					return;
				}
				
				task.sell(item);
				player.sendMessage(ChatColor.RED+item.getType().name().toLowerCase().replace("_", " ")+"(x"+item.getAmount()+") "+trader.getPriceOfItem(item.getType(), !buying));
				
			}else{ // player sells items to NPC
				
				// An unlimited-money trader skips the funds check.
				if (!trader.isMoneyUnlimited() && trader.getMoney() < trader.getPriceOfItem(item.getType(),false) * item.getAmount()) {
					player.sendMessage(ChatColor.GRAY + "- The Trader Does Not Have Enough Money -");
					event.setResult(Event.Result.DENY);
					((Player) event.getWhoClicked()).updateInventory();
					task.setCursorItemOrigin(oldItemOrigin);
					return;
				}
				
				task.buy(item);
				player.sendMessage(ChatColor.GREEN+item.getType().name().toLowerCase().replace("_", " ")+"(x"+item.getAmount()+") "+trader.getPriceOfItem(item.getType(), !buying));
			}
		}
		
	}


	/**
	 * Only players hold trade tasks, so any other viewer is ignored.
	 */
	@EventHandler
	public void inventoryCloseEvent(InventoryCloseEvent event) {
		if(!(event.getPlayer() instanceof Player)){
			return;
		}
		
		inventoryClose((Player) event.getPlayer(),false);
	}
	

	/**
	 * Settles and ends the player's trade. It hands back a trader item still on the cursor, pays
	 * out or withdraws the net amount, and then closes the task.
	 */
	public void inventoryClose(Player player, boolean disconnect) {
		// don't bother handling anything if economy is off :(
		if (!LinkedPluginManager.useEconomy) {
			return;
		}

		// not in a trade
		if (!TraderTask.isPlayerInTask(player)) {
			return;
		}
		
		TraderTask task = TraderTask.getPlayerTask(player);
		// an item taken from the trader and still on the cursor goes back to the trader, whose
		// unlimited stock has already refilled the slot
		ItemOrigin origin = task.getCursorItemOrigin();
		if (origin != null && origin.getInventory() == ItemOrigin.UPPER_INVENTORY && player.getItemOnCursor().getType() != Material.AIR) {
			if (!task.getTrader().isStockUnlimited())
				task.getTrader().getInventory().addItem(player.getItemOnCursor());
			player.setItemOnCursor(null);
		}
		// A negative owed amount is money the player earned. For example, -15 is reported as
		// earned, and 15 is deposited. A positive amount is withdrawn, and zero moves no money.
		double owed = task.getMoneyOwed();
		Economy economy = NorteTro.economy;
		
		String keyword = null;
		if (owed < 0) {
			keyword = "earned";
		}
		if (owed >= 0) {
			keyword = "paid";
		}
		
		player.sendMessage(ChatColor.BLUE+"==================================");
		
		if (!task.isStocking()) {
			player.sendMessage(ChatColor.BLUE + "Total " + economy.currencyNamePlural() + " "
					+ keyword + ": " + economy.format(Math.abs(owed)));
			if (owed < 0) {
				owed *= -1;
				economy.depositPlayer(player.getName(), owed);
			} else if (owed > 0.0) {
				economy.withdrawPlayer(player.getName(), owed);
			}
			player.sendMessage(ChatColor.BLUE + "Remaining balance: " + economy.format(economy.getBalance(player.getName())));
		} else {
			player.sendMessage(ChatColor.BLUE + "Finished Stocking");
		}

		// Closed last, after the task's money and stocking state have been read.
		task.closeTask();
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		if (event.getPlayer().getOpenInventory().equals(
				event.getPlayer().getInventory())){
			return;
		}
		
		// Passes the player on as a PlayerDisconnectWithInventoryEvent through the plugin manager,
		// for that event's listeners to handle.
		PlayerDisconnectWithInventoryEvent disconnectEvent = new PlayerDisconnectWithInventoryEvent(event.getPlayer());
		Bukkit.getPluginManager().callEvent(disconnectEvent);
	}

	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		if (event.getPlayer().getOpenInventory().equals(
				event.getPlayer().getInventory())){
			return;
		}
		
		PlayerDisconnectWithInventoryEvent disconnectEvent = new PlayerDisconnectWithInventoryEvent(event.getPlayer());
		Bukkit.getPluginManager().callEvent(disconnectEvent);
	}

}
