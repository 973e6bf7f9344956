/*
 * Tests the miner NPC. Regular Bob is toggled into a miner and given a pickaxe through his
 * inventory. He then digs a tunnel from his spot in the direction alice faces and comes back.
 * start spawns Bob at 5.5, 64, 5.5 and selects him for alice by right click; config pairs passed
 * to start set the economy prices for toggle and mine. Ticking the server runs the dig, so every
 * block check follows a tick count.
 */
package net.nortetro.miner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.milkbowl.vault.economy.StandInEconomy;
import net.nortetro.PluginServer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class MinerTest {

	private CraftServer server;
	private CraftPlayer alice;
	private HumanEntity bob;

	@AfterEach
	void stop() {
		PluginServer.stop();
	}

	/** Bob, a regular NPC of alice's at (5.5, 64, 5.5), selected by alice; the config's keys set as given. */
	private void start(String... config) throws Exception {
		server = PluginServer.start("0: {name: Bob, owner: alice, type: regular, world: world, x: 5.5, y: 64.0, z: 5.5}\n", config);
		bob = (HumanEntity) PluginServer.npc("Bob");
		alice = server.join("alice");
		server.rightClick(alice, bob);
	}

	/** Alice puts a pickaxe from her hotbar into the miner's hand and closes its inventory. */
	private void givePickaxe() {
		// The pickaxe goes into alice's slot 0 before the miner's inventory opens.
		alice.getInventory().setItem(0, new ItemStack(Material.IRON_PICKAXE));
		server.dispatch(alice, "/miner inventory");
		// Two left clicks move the pickaxe: the first, on raw slot 36 + 27 = 63, picks it up, and
		// the second, on raw slot 0, puts it down.
		server.click(alice, 36 + 27, ClickType.LEFT);
		server.click(alice, 0, ClickType.LEFT);
		// Closing the inventory lets the close listener act; after this the pickaxe is checked in
		// Bob's hand.
		server.closeInventory(alice);
	}

	private String said() {
		return PluginServer.said(alice);
	}

	@Test
	void minerDigsATunnelTheWayThePlayerFacesAndComesBack() throws Exception {
		start();
		World w = server.getWorlds().get(0);
		// Fills a 7 by 3 by 3 block of stone, x 6 to 12, y 64 to 66, z 4 to 6, across Bob's path
		// east.
		for (int x = 6; x <= 12; x++) {
			for (int y = 64; y <= 66; y++) {
				for (int z = 4; z <= 6; z++) {
					w.getBlockAt(x, y, z).setType(Material.STONE);
				}
			}
		}
		server.dispatch(alice, "/miner toggle");
		assertTrue(said().contains("is now a miner"), said());
		givePickaxe();
		assertEquals(Material.IRON_PICKAXE, bob.getInventory().getItemInHand().getType());
		assertFalse(String.join("\n", server.getLogLines()).contains("Could not pass event")); // the close listener ran clean
		alice.teleport(new Location(w, 0.5, 64, 0.5, -90f, 30f)); // facing east (+x)
		// mine 5 asks for five blocks of tunnel; from Bob at x 5 the tunnel runs from x 6 to x 10.
		server.dispatch(alice, "/miner mine 5");
		assertTrue(said().contains("is now mining a tunnel"), said());
		// After 70 ticks the upper block at x 8 is cleared while the lower block at x 9 is still
		// stone, so the miner digs step by step.
		server.tick(70);
		assertEquals(Material.AIR, w.getBlockAt(8, 65, 5).getType());
		assertEquals(Material.STONE, w.getBlockAt(9, 64, 5).getType());
		server.tick(60);
		for (int x = 6; x <= 12; x++) {
			for (int y = 64; y <= 66; y++) {
				for (int z = 4; z <= 6; z++) {
					// The tunnel is two high (y 64 and 65) and one wide (z 5) for x 6 to 10. That
					// is five columns of two, 10 blocks; everything else stays stone.
					boolean tunnel = x <= 10 && y <= 65 && z == 5;
					assertEquals(tunnel ? Material.AIR : Material.STONE, w.getBlockAt(x, y, z).getType(), x + " " + y + " " + z);
				}
			}
		}
		// Exactly 10 stone sit in the inventory: each dug block is collected once.
		assertTrue(bob.getInventory().contains(Material.STONE, 10));
		assertFalse(bob.getInventory().contains(Material.STONE, 11));
		Location at = bob.getLocation();
		// Bob is back exactly at his start point after the job.
		assertEquals(5.5, at.getX(), 1e-9);
		assertEquals(64.0, at.getY(), 1e-9);
		assertEquals(5.5, at.getZ(), 1e-9);
	}

	@Test
	void bedrockEndsTheTunnelAndLiquidsAreLeftInPlace() throws Exception {
		start();
		World w = server.getWorlds().get(0);
		// Water sits above the first step, stone under still lava at x 7, and bedrock in the upper
		// block at x 8.
		w.getBlockAt(6, 65, 5).setType(Material.WATER);
		w.getBlockAt(7, 64, 5).setType(Material.STONE);
		w.getBlockAt(7, 65, 5).setType(Material.STATIONARY_LAVA);
		w.getBlockAt(8, 65, 5).setType(Material.BEDROCK);
		server.dispatch(alice, "/miner toggle");
		givePickaxe();
		alice.teleport(new Location(w, 0.5, 64, 0.5, -90f, 30f)); // facing east (+x)
		server.dispatch(alice, "/miner mine 5");
		server.tick(100);
		assertEquals(Material.WATER, w.getBlockAt(6, 65, 5).getType());
		// Only the stone at 7, 64 is dug, so one stone is gained. The liquids stay put and the
		// bedrock ends the tunnel.
		assertEquals(Material.AIR, w.getBlockAt(7, 64, 5).getType());
		assertEquals(Material.STATIONARY_LAVA, w.getBlockAt(7, 65, 5).getType());
		assertEquals(Material.BEDROCK, w.getBlockAt(8, 65, 5).getType());
		assertTrue(bob.getInventory().contains(Material.STONE, 1));
		assertFalse(bob.getInventory().contains(Material.WATER) || bob.getInventory().contains(Material.STATIONARY_LAVA) || bob.getInventory().contains(Material.BEDROCK));
		assertEquals(5.5, bob.getLocation().getX(), 1e-9);
		// Old messages are cleared so the check sees only this reply, which shows the earlier task
		// ended.
		alice.getMessages().clear();
		server.dispatch(alice, "/miner mine 1");
		assertTrue(said().contains("is now mining"), said()); // the task is over
	}

	@Test
	void mineIsRefusedWithoutAPickaxeWhileBusyAndForNoMiner() throws Exception {
		start();
		server.dispatch(alice, "/miner mine 3");
		assertTrue(said().contains("not a miner"), said());
		server.dispatch(alice, "/miner toggle");
		server.dispatch(alice, "/miner mine 3");
		assertTrue(said().contains("needs a pickaxe"), said());
		givePickaxe();
		server.dispatch(alice, "/miner mine 3");
		// A second mine right after the first is refused while the first task runs.
		server.dispatch(alice, "/miner mine 3");
		assertTrue(said().contains("already working on a task"), said());
		// 100 ticks let the three-block task end, after which mine is accepted again.
		server.tick(100);
		alice.getMessages().clear();
		server.dispatch(alice, "/miner mine 3");
		assertTrue(said().contains("is now mining"), said());
	}

	@Test
	void toggleAndMineAreRefusedWhenThePlayerCannotPay() throws Exception {
		// The economy is on, with toggle priced at 10.0 and mine at 4.0.
		start("enable-economy", "true", "miner", "10.0", "mine", "4.0");
		StandInEconomy economy = PluginServer.economy();
		economy.setBalance("alice", 5);
		server.dispatch(alice, "/miner toggle");
		// A balance of 5 is below 10, so the toggle is refused, the balance is unchanged and Bob
		// stays regular.
		assertTrue(said().contains("You cannot pay"), said());
		assertEquals(5.0, economy.getBalance("alice"), 1e-9);
		server.dispatch(alice, "/miner mine 3");
		assertTrue(said().contains("not a miner"), said());
		economy.setBalance("alice", 13);
		server.dispatch(alice, "/miner toggle");
		assertTrue(said().contains("is now a miner"), said());
		// Paying for the toggle leaves 13 - 10 = 3.
		assertEquals(3.0, economy.getBalance("alice"), 1e-9);
		givePickaxe();
		server.getWorlds().get(0).getBlockAt(5, 64, 6).setType(Material.STONE); // in its way south
		server.dispatch(alice, "/miner mine 3");
		// A balance of 3 is below the 4.0 price; the refusal names the price in the economy's
		// format.
		assertTrue(said().endsWith("You cannot pay " + economy.format(4.0)), said());
		assertEquals(3.0, economy.getBalance("alice"), 1e-9);
		server.tick(40);
		// 40 ticks later the stone is still there, so the refused mine started nothing.
		assertEquals(Material.STONE, server.getWorlds().get(0).getBlockAt(5, 64, 6).getType());
	}
}
