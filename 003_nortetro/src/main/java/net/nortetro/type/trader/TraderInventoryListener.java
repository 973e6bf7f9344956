package net.nortetro.type.trader;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.nortetro.NorteTro;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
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

	NorteTro plugin;
	Logger log = Logger.getLogger("Minecraft");

	public TraderInventoryListener(NorteTro inst){
		this.plugin = inst;
	}

	private final static int LEFT_CLICK = 0;
	private final static int RIGHT_CLICK = 1;
	private final static int SHIFT_CLICK= 2;

	/**
	 * Snapshot of one click: the item stacks before and after the swap, which inventory was hit,
	 * and whether it moves stock.
	 */
	public class ClickInfo {

		private boolean wasPickup;
		private boolean wasTopInv;
		private boolean wasSameInv;
		private int amount;

		private ItemStack cursor;
		private ItemStack slot;

		private ItemStack cursorAfter;
		private ItemStack slotAfter;

		private ItemStack itemToHandle;

		private InventoryView view;
		private TraderNPCData trader;

		private ItemOrigin origin;

		public ClickInfo(ItemStack cursorItem, ItemStack slotItem,
				int clickType, InventoryView inventoryView, TraderNPCData trader, int slot, int rawSlot,
				ItemOrigin origin ) {

			this.view = inventoryView;
			this.cursor = cursorItem;
			this.slot = slotItem;
			this.trader = trader;
			this.origin = origin;

			// A click swaps cursor and slot, so the after values are simply the before values
			// exchanged.
			cursorAfter = this.slot;
			slotAfter = cursor;

			// Slot and raw slot only match inside the top inventory, so equality marks a click on
			// the trader's side.
			this.wasTopInv = (slot == rawSlot);

			// if slot isn't empty and (cursor was empty or cursor != item type)
			if( (cursorItem.getType().equals(Material.AIR) && !slotItem.getType().equals(Material.AIR)) ||
					(!cursor.getType().equals(this.slot.getType()) && !slotItem.getType().equals(Material.AIR))){

				wasPickup = true;

				// was a 'pick up' of some kind

				// empty cursor picking up from a filled slot
				if(	(cursorItem.getType().equals(Material.AIR) && !slotItem.getType().equals(Material.AIR))) {
					// Picking up takes the whole stack, so the amount is what ends up on the
					// cursor.
					amount = cursorAfter.getAmount();
				} else { // cursor swapped with a different item
					// A swap with a different item puts the cursor item into the slot, so that
					// item becomes the one to trade.
					wasPickup = false;
					this.itemToHandle = slotAfter;
				}

				// A pick-up from an unlimited trader is refilled at once so its stock never runs
				// out.
				if (trader.isStockUnlimited() && wasTopInv){
					// put the item back into the top inventory to keep the stock unlimited
					inventoryView.getTopInventory().addItem(this.slot);
				}

			} else {
				// item placed into an empty or matching slot
				wasPickup = false;
				this.itemToHandle = slotAfter;

				// A left click drops the whole cursor stack, while any other click places one
				// item.
				if( clickType == LEFT_CLICK ){
					this.amount = cursor.getAmount();
				} else {
					this.amount = 1;
				}
			}

			// see if was same inventory
			if ( (origin != null) &&
					( 
							(this.origin.getInventory() == 0 && wasTopInv) ||
							(this.origin.getInventory() == 1 && !wasTopInv)
							)
							){
				this.wasSameInv = true;
			} else { 
				this.wasSameInv = false;

				// With no recorded origin the cursor item has no known source, so the click is
				// treated as a pick-up and ignored.
				if(origin == null){
					wasPickup = true;
				}
			}

		}

		public boolean wasPickup(){return wasPickup;}
		public int getAmount(){return amount;}

		public ItemStack getItemToHandle(){return itemToHandle;}

		public ItemStack getCursorAfter(){return cursorAfter;}
		public ItemStack getSlotAfter(){return slotAfter;}

		public boolean wasTopInventory(){return wasTopInv;}
		/**
		 * May be false if dragged in same position
		 */
		public boolean shouldBeHandled(){
			if ( wasPickup() || wasSameInv ){
				return false;
			} else {
				return true;
			}
		}

		@Override
		public String toString(){
			String builder = "ClickInfo:{"; 
			builder += "cursor="+this.cursor.toString()+", ";
			builder += "slot="+this.slot.toString()+", ";
			builder += "cursorAfter="+this.cursorAfter.toString()+", ";
			builder += "slotAfter="+this.slotAfter.toString()+", ";
			builder += "itemToHandle="+(this.itemToHandle == null ? "null" : this.itemToHandle.toString())+", ";
			builder += "wasTopInventory="+this.wasTopInv+", ";
			builder += "wasPickup="+this.wasPickup+", ";
			builder += "wasSameInv="+this.wasSameInv+", ";
			builder += "shouldBeHandled="+this.shouldBeHandled();
			builder += "}";
			return builder;
		}

	}

	@EventHandler
	public void inventoryClickEvent(InventoryClickEvent event){

		if(!NorteTro.useEconomy) return;
		
		// Both empty, or both air, means nothing moves and nothing is traded.
		if ( (event.getCursor() == null && event.getCurrentItem() == null) ||
				(event.getCursor().getType().equals(Material.AIR) && event.getCurrentItem().getType().equals(Material.AIR))){
			return;
		}
		Player player = Bukkit.getPlayerExact(event.getWhoClicked().getName());

		if(player == null) return;

		if (!TraderTask.isPlayerInTask(player)) return;

		// Drops outside the window are cancelled so items cannot leave a trade unpaid.
		if(event.getSlotType().equals(InventoryType.SlotType.OUTSIDE)){
			player.sendMessage(ChatColor.GRAY+"- Dropping Items Not Allowed in Trades -");
			event.setCancelled(true);
			return;
		}

		// Shift clicks move stacks without a cursor, which ClickInfo cannot model, so they are
		// refused.
		if (event.isShiftClick()) {
			player.sendMessage(ChatColor.GRAY+"- Shift Clicking Not Allowed in Trades -");
			event.setCancelled(true);
			return;
		}

		int clickNum = event.isLeftClick() ? LEFT_CLICK : RIGHT_CLICK;

		TraderTask task = TraderTask.getPlayerTask(player);
		TraderNPCData trader = task.getTrader();

		ClickInfo click = new ClickInfo(event.getCursor(), event.getCurrentItem(), clickNum, event.getView(), trader, event.getSlot(), event.getRawSlot(), task.getCursorItemOrigin());

		log.warning(click.toString());

		// 0 = top inventory, 1 = bottom inventory
		int inv = ( click.wasTopInventory() ? 0 : 1 );

		// The origin is recorded before the handled check, so a pick-up still tags the cursor item
		// for the next click.
		task.setCursorItemOrigin(new ItemOrigin(task, event.getSlot(), event.getRawSlot(), inv));

		if (!click.shouldBeHandled()){
			return; // not a transaction
		}

		ItemStack item = click.getItemToHandle();

		// An item put into the top inventory came from the player, so that counts as selling;
		// anything else counts as buying.
		boolean buying = !click.wasTopInventory();

		if(buying){
			// Cost is unit price times stack size, for example 3 per item times 16 gives 48.
			if(task.getPlayersCurrentMoney() < trader.getPriceOfItem(item.getType(), true) * item.getAmount()){
				player.sendMessage(ChatColor.GRAY+"- You Do Not Have Enough Money -");
				event.setCancelled(true);
				return;
			}
			task.buy(item);
			player.sendMessage(ChatColor.RED+item.getType().name().toLowerCase().replace("_", " ")+"(x"+item.getAmount()+") "+trader.getPriceOfItem(item.getType(), true));
		} else {
			// A trader with unlimited money skips the balance check.
			if (!trader.isMoneyUnlimited()){
				if(trader.getMoney() < trader.getPriceOfItem(item.getType(), false) * item.getAmount()){
					player.sendMessage(ChatColor.GRAY+"- The Trader Does Not Have Enough Money -");
					event.setCancelled(true);
					return;
				}
			}
			task.sell(item);
			player.sendMessage(ChatColor.GREEN+item.getType().name().toLowerCase().replace("_", " ")+"(x"+item.getAmount()+") "+trader.getPriceOfItem(item.getType(), false));
		}

	}

	@EventHandler
	public void inventoryCloseEvent(InventoryCloseEvent event){
		if(!(event.getPlayer() instanceof Player)) return;
		inventoryClose((Player) event.getPlayer(), false);
	}

	public void inventoryClose(Player player, boolean disconnect){
		
		if(!NorteTro.useEconomy) return;
		
		if (!TraderTask.isPlayerInTask(player)) {
			return;
		}

		TraderTask task = TraderTask.getPlayerTask(player);
		// A negative owed value means the player earned money and is paid, a positive one is
		// withdrawn, and zero moves nothing.
		double owed = task.getMoneyOwed();
		Economy economy = plugin.economy;

		String keyword = null;
		if (owed < 0) keyword = "earned";
		if (owed >= 0) keyword = "paid";

		player.sendMessage(ChatColor.BLUE+"=================================");
		player.sendMessage(ChatColor.BLUE+"Total "+economy.currencyNamePlural()+" "+keyword+": "+economy.format(owed));

		if (owed < 0) {
			owed *= -1;
			economy.depositPlayer(player.getName(), owed);
		} else if (owed > 0) {
			economy.withdrawPlayer(player.getName(), owed);
		}

		player.sendMessage(ChatColor.BLUE+"Remaining balance: "+economy.format(economy.getBalance(player.getName())));
		// The task closes only after settling, so the money owed is applied once per trade.
		task.closeTask();

	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent event){
		// A player viewing only their own inventory has no trade open, so no disconnect event is
		// fired.
		if (event.getPlayer().getOpenInventory().equals(
				event.getPlayer().getInventory())){
			return;
		}
		
		PlayerDisconnectWithInventoryEvent event2 = new PlayerDisconnectWithInventoryEvent(event.getPlayer());
		Bukkit.getPluginManager().callEvent(event2);
	}
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event){
		if (event.getPlayer().getOpenInventory().equals(
				event.getPlayer().getInventory())){
			return;
		}
		
		PlayerDisconnectWithInventoryEvent event2 = new PlayerDisconnectWithInventoryEvent(event.getPlayer());
		Bukkit.getPluginManager().callEvent(event2);
	}

}
