/*
 * Drives the trader NPC through a simulated server. Each test starts a fresh server with trader
 * Tom (50 money) and a regular NPC Rex, both owned by alice, and gives bob 100. Tom is set to sell
 * diamonds at 10 and buy emeralds at 4. Tests place stock with setItem, open a trade with trade(),
 * click raw slots, and then close, quit or kick. They check the chat summary, economy balances,
 * Tom's money and both inventories. stop() also fails any test whose server log shows an event
 * handler threw.
 */
package net.nortetro.trader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.nortetro.PluginServer.economy;

import java.util.List;

import net.nortetro.NorteTro;
import net.nortetro.PluginServer;
import net.nortetro.type.trader.TraderNPC;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class TraderTest {

	private CraftServer server;
	private CraftPlayer alice;
	private CraftPlayer bob;
	/** Alice's messages from the setup are not counted. */
	private int aliceFrom;

	@BeforeEach
	void start() throws Exception {
		// Tom's starting 50 is the base every trader-money assertion below counts from; Rex is
		// only used by the toggle test.
		server = PluginServer.start("0: {name: Tom, owner: alice, type: trader, money: 50, world: world, x: 5.5, y: 64.0, z: 5.5}\n"
				+ "1: {name: Rex, owner: alice, type: regular, world: world, x: 8.5, y: 64.0, z: 8.5}\n", "trader", "25");
		alice = server.join("alice");
		bob = server.join("bob");
		balance("bob", 100);
		// Opening and closing a trade as alice selects Tom, so the two /trader add commands that
		// follow apply to him.
		trade(alice);
		server.closeInventory(alice);
		server.dispatch(alice, "/trader add sell DIAMOND 10");
		server.dispatch(alice, "/trader add buy EMERALD 4");
		// Counted after the setup commands, so said(alice) shows only what the test itself causes.
		aliceFrom = alice.getMessages().size();
	}

	@AfterEach
	void stop() {
		PluginServer.stop();
		// Bukkit logs "Could not pass event" when a listener throws, so an exception inside the
		// trader's handlers fails the test even if every assertion passed.
		assertFalse(server.getLogLines().toString().contains("Could not pass event"), server.getLogLines().toString());
	}

	private TraderNPC trader() {
		// Index 0 is Tom, the first entry of the start-up list.
		return (TraderNPC) NorteTro.getNorteTro().npcs[0];
	}

	private static void balance(String name, double x) {
		economy().setBalance(name, x);
	}

	private String said(CraftPlayer p) {
		List<String> m = p.getMessages();
		// Only alice gets an offset; other players' whole chat counts, since they say nothing
		// during setup.
		return ChatColor.stripColor(String.join("\n", m.subList(p == alice ? aliceFrom : 0, m.size())));
	}

	/** Opens a trade for the player; raw slots 0-26 are the trader's, 54 is the player's first hotbar slot. */
	private void trade(CraftPlayer p) {
		PluginServer.select(p, "Tom");
	}

	@Test
	void playerBuysAnItemSwappedForHisOwn() {
		trader().getInventory().setItem(0, new ItemStack(Material.DIAMOND, 2));
		bob.getInventory().setItem(0, new ItemStack(Material.DIRT));
		trade(bob);
		server.click(bob, 0, ClickType.LEFT);
		// Dropping the two picked-up diamonds onto the dirt swaps them: 2 x 10 = 20 is charged,
		// bob goes from 100 to 80 and Tom from 50 to 70. The dirt left on the cursor lands in
		// bob's next free slot on close.
		server.click(bob, 54, ClickType.LEFT);
		server.closeInventory(bob);
		String said = said(bob);
		assertTrue(said.contains("Total Dollars paid: 20.00 Dollars"), said);
		assertTrue(said.contains("Remaining balance: 80.00 Dollars"), said);
		assertEquals(80, economy().getBalance("bob"), 1e-9);
		assertEquals(new ItemStack(Material.DIAMOND, 2), bob.getInventory().getItem(0));
		assertEquals(new ItemStack(Material.DIRT), bob.getInventory().getItem(1));
		assertEquals(70, trader().getMoney(), 1e-9);
	}

	@Test
	void aRightClickBuysOneAndWhatIsLeftOnTheCursorGoesBackFree() {
		trader().getInventory().setItem(0, new ItemStack(Material.DIAMOND, 5));
		trade(bob);
		server.click(bob, 0, ClickType.LEFT);
		// A right click places a single diamond and charges 10 for it.
		server.click(bob, 54, ClickType.RIGHT);
		// The first click returns the four to slot 0. The second picks them up again, and closing
		// hands them back to Tom unpaid rather than to bob.
		server.click(bob, 0, ClickType.LEFT);
		server.click(bob, 0, ClickType.LEFT);
		server.closeInventory(bob);
		assertTrue(said(bob).contains("diamond(x1) 10.0"), said(bob));
		assertTrue(said(bob).contains("Total Dollars paid: 10.00 Dollars"), said(bob));
		assertEquals(90, economy().getBalance("bob"), 1e-9);
		assertEquals(new ItemStack(Material.DIAMOND, 1), bob.getInventory().getItem(0));
		assertEquals(new ItemStack(Material.DIAMOND, 4), trader().getInventory().getItem(0));
		assertEquals(null, bob.getInventory().getItem(1));
	}

	@Test
	void aLeftClickOntoAStackIsChargedOnlyForWhatFits() {
		trader().getInventory().setItem(0, new ItemStack(Material.DIAMOND, 4));
		bob.getInventory().setItem(0, new ItemStack(Material.DIAMOND, 62));
		trade(bob);
		server.click(bob, 0, ClickType.LEFT);
		// Only 2 of the 4 fit onto the stack of 62, so 20 is charged here. The other 2, placed in
		// slot 2, cost another 20, for a total of 40 and a balance of 60.
		server.click(bob, 54, ClickType.LEFT);
		server.click(bob, 56, ClickType.LEFT);
		server.closeInventory(bob);
		assertTrue(said(bob).contains("Total Dollars paid: 40.00 Dollars"), said(bob));
		assertEquals(60, economy().getBalance("bob"), 1e-9);
		assertEquals(new ItemStack(Material.DIAMOND, 2), bob.getInventory().getItem(2));
	}

	@Test
	void playerSellsToTheTrader() {
		bob.getInventory().setItem(0, new ItemStack(Material.EMERALD, 3));
		trade(bob);
		server.click(bob, 54, ClickType.LEFT);
		// Placing 3 emeralds in Tom's slot sells them at 4 each: bob gains 12 (to 112) and Tom
		// pays 12 (to 38).
		server.click(bob, 0, ClickType.LEFT);
		server.closeInventory(bob);
		assertTrue(said(bob).contains("Total Dollars earned: 12.00 Dollars"), said(bob));
		assertTrue(said(bob).contains("Remaining balance: 112.00 Dollars"), said(bob));
		assertEquals(112, economy().getBalance("bob"), 1e-9);
		assertEquals(new ItemStack(Material.EMERALD, 3), trader().getInventory().getItem(0));
		assertEquals(38, trader().getMoney(), 1e-9);
	}

	@Test
	void refusedClicksMoveNothing() {
		balance("bob", 15); // enough for one diamond, not for the two a click takes
		trader().getInventory().setItem(0, new ItemStack(Material.DIAMOND, 2));
		trader().getInventory().setItem(1, new ItemStack(Material.EMERALD));
		bob.getInventory().setItem(1, new ItemStack(Material.EMERALD, 20));
		trade(bob);
		server.click(bob, -999, ClickType.LEFT); // outside, with nothing on the cursor
		server.click(bob, 0, ClickType.SHIFT_LEFT);
		assertTrue(said(bob).contains("- Shift Clicking Not Allowed in Trades -"));
		server.click(bob, 0, ClickType.LEFT);
		// Two diamonds cost 20, above the balance of 15, so the click is refused and the diamonds
		// stay on the cursor until the next click puts them back.
		server.click(bob, 54, ClickType.LEFT);
		assertTrue(said(bob).contains("- You Do Not Have Enough Money -"));
		server.click(bob, 0, ClickType.LEFT);
		server.click(bob, 1, ClickType.LEFT);
		// Emerald has only a buy price, so it cannot be bought from Tom.
		server.click(bob, 54, ClickType.LEFT);
		assertTrue(said(bob).contains("That item is not currently for sale"));
		server.click(bob, 1, ClickType.LEFT);
		server.click(bob, 55, ClickType.LEFT);
		// Twenty emeralds at 4 would cost Tom 80, more than his 50.
		server.click(bob, 2, ClickType.LEFT);
		assertTrue(said(bob).contains("- The Trader Does Not Have Enough Money -"));
		server.click(bob, -999, ClickType.LEFT);
		assertTrue(said(bob).contains("- Dropping Items Not Allowed in Trades -"));
		// Puts the emeralds back, so every inventory and balance ends as it began.
		server.click(bob, 55, ClickType.LEFT);
		server.closeInventory(bob);
		assertTrue(said(bob).contains("Remaining balance: 15.00 Dollars"), said(bob));
		assertEquals(15, economy().getBalance("bob"), 1e-9);
		assertEquals(50, trader().getMoney(), 1e-9);
		assertEquals(new ItemStack(Material.DIAMOND, 2), trader().getInventory().getItem(0));
		assertEquals(new ItemStack(Material.EMERALD), trader().getInventory().getItem(1));
		assertEquals(null, trader().getInventory().getItem(2));
		assertEquals(null, bob.getInventory().getItem(0));
		assertEquals(new ItemStack(Material.EMERALD, 20), bob.getInventory().getItem(1));
	}

	@Test
	void unlimitedStockRefillsAndUnlimitedMoneyPaysAnySum() {
		server.dispatch(alice, "/trader unlimitedstock");
		server.dispatch(alice, "/trader unlimitedmoney");
		trader().getInventory().setItem(0, new ItemStack(Material.DIAMOND, 2));
		bob.getInventory().setItem(1, new ItemStack(Material.EMERALD, 20));
		trade(bob);
		server.click(bob, 0, ClickType.LEFT);
		server.click(bob, 54, ClickType.LEFT);
		server.click(bob, 55, ClickType.LEFT);
		server.click(bob, 1, ClickType.LEFT);
		// Ticked once before closing; the two diamonds bought are back in slot 0 afterward. Bob
		// ends at 100 - 20 + 80 = 160 while Tom stays at 50.
		server.tick(1);
		server.closeInventory(bob);
		assertEquals(new ItemStack(Material.DIAMOND, 2), trader().getInventory().getItem(0));
		assertEquals(new ItemStack(Material.DIAMOND, 2), bob.getInventory().getItem(0));
		assertEquals(160, economy().getBalance("bob"), 1e-9);
		assertEquals(50, trader().getMoney(), 1e-9);
	}

	@Test
	void ownerStocksWhileOthersAreTurnedAway() {
		alice.getInventory().setItem(0, new ItemStack(Material.DIAMOND, 5));
		trade(alice);
		// While alice has Tom open, bob is turned away.
		trade(bob);
		assertTrue(said(bob).contains("Another player is trading with that NPC right now"));
		server.click(alice, 54, ClickType.LEFT);
		server.click(alice, 0, ClickType.LEFT);
		server.closeInventory(alice);
		String said = said(alice);
		assertTrue(said.contains("Stocking Tom") && said.contains("Finished Stocking"), said);
		assertEquals(new ItemStack(Material.DIAMOND, 5), trader().getInventory().getItem(0));
		// Stocking is free: alice, whose balance was never set, stays at 0 and Tom stays at 50.
		assertEquals(0, economy().getBalance("alice"), 1e-9);
		assertEquals(50, trader().getMoney(), 1e-9);
		// Closing alice's session frees Tom for bob.
		trade(bob);
		assertTrue(said(bob).contains("Transaction with Tom"));
	}

	@Test
	void pricesAndStockAreSavedOnStopAndReadOnStart() throws Exception {
		trader().getInventory().setItem(3, new ItemStack(Material.WOOL, 7, (short) 14));
		server.dispatch(alice, "/trader add sell gold_ingot 3"); // an item name typed in lower case
		// Stopping writes trader/prices.yml; start() with no arguments then reads the saved prices
		// and stock back.
		server.stop();
		String prices = PluginServer.read("trader/prices.yml");
		assertTrue(prices.contains("DIAMOND") && prices.contains("EMERALD"), prices);
		server = PluginServer.start();
		assertEquals(10, trader().getPriceOfItem(Material.DIAMOND, true), 1e-9);
		// The boolean picks the sell (true) or buy (false) price; -1 marks a price never set.
		assertEquals(-1, trader().getPriceOfItem(Material.DIAMOND, false), 1e-9);
		assertEquals(4, trader().getPriceOfItem(Material.EMERALD, false), 1e-9);
		assertEquals(3, trader().getPriceOfItem(Material.GOLD_INGOT, true), 1e-9);
		assertEquals(new ItemStack(Material.WOOL, 7, (short) 14), trader().getInventory().getItem(3));
	}

	@Test
	void toggleChargesAndMoneyMovesBetweenOwnerAndTrader() {
		balance("alice", 10);
		PluginServer.select(alice, "Rex");
		// Toggling Rex into a trader costs 25.00, more than her 10, so Rex stays regular and money
		// show is refused.
		server.dispatch(alice, "/trader toggle");
		server.dispatch(alice, "/trader money show");
		assertTrue(said(alice).contains("You cannot pay 25.00 Dollars"));
		assertTrue(said(alice).contains("That NPC is not a trader!"));
		balance("alice", 30);
		// This time 25 of 30 is paid, leaving 5. So giving 10 fails, giving 5 moves alice to 0 and
		// Rex to 5, and taking 6 fails.
		server.dispatch(alice, "/trader toggle");
		server.dispatch(alice, "/trader money give 10");
		assertTrue(said(alice).contains("You don't have enough money!"));
		server.dispatch(alice, "/trader money give 5");
		server.dispatch(alice, "/trader money take 6");
		assertTrue(said(alice).contains("Rex doesn't have that much money!"));
		server.dispatch(alice, "/trader money show");
		assertTrue(said(alice).endsWith("Rex has 5.00 Dollars"), said(alice));
		server.dispatch(alice, "/trader money take 5");
		// Taking the 5 back returns alice to 5.
		assertEquals(5, economy().getBalance("alice"), 1e-9);
	}

	@Test
	void quittingOrBeingKickedMidTradeSettlesAndFreesTheTrader() {
		trader().getInventory().setItem(0, new ItemStack(Material.DIAMOND, 2));
		trade(bob);
		server.click(bob, 0, ClickType.LEFT);
		server.click(bob, 54, ClickType.RIGHT);
		// Quitting settles the one placed diamond at 10 and returns the cursor diamond to Tom,
		// which is why carl can still buy one.
		server.quit(bob);
		assertEquals(90, economy().getBalance("bob"), 1e-9);
		CraftPlayer carl = server.join("carl");
		balance("carl", 100);
		trade(carl);
		server.click(carl, 0, ClickType.LEFT);
		server.click(carl, 54, ClickType.LEFT);
		// Carl paid for one diamond, and the kick frees Tom, so alice's trade opens the stocking
		// session.
		assertTrue(server.kick(carl, "bye"));
		assertEquals(90, economy().getBalance("carl"), 1e-9);
		trade(alice);
		assertTrue(said(alice).contains("Stocking Tom"), said(alice));
	}
}
