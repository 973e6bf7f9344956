/*
 * Starts the plugin on a test server through PluginServer and checks start-up and shutdown. The
 * bundled config is copied out, each NPC listed in npcs.yml is spawned, and every NPC is written
 * back unchanged on stop. An npcs.yml entry without a type is set aside without stopping start-up.
 * Right-click selection can be turned off in the config. Each test begins with
 * PluginServer.reset() and ends with PluginServer.stop(), so no data folder or server carries over
 * between tests.
 */
package net.nortetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class StartTest {

	/** One NPC of each type, each with the state its type keeps. */
	static final String NPCS = ""
			+ "0: {name: Bob, owner: alice, type: regular, world: world, x: 5.5, y: 64.0, z: 5.5, yaw: 90.0, pitch: 0.0, messages: [Hello, Bye]}\n"
			+ "1: {name: Gus, owner: alice, type: guardian, world: world, x: -3.5, y: 64.0, z: 8.5, yaw: 0.0, pitch: 0.0, messages: [],"
			+ " radius: 7, aggro: true, entity-flags: [ZOMBIE, SKELETON], player-flags: [mallory], faction-flags: ['4']}\n"
			+ "2: {name: Sam, owner: bob, type: stablemaster, world: world, x: 10.5, y: 64.0, z: -2.5, yaw: 0.0, pitch: 0.0, messages: [], links: [5]}\n"
			+ "3: {name: Tia, owner: bob, type: trader, world: world, x: 0.5, y: 64.0, z: 12.5, yaw: 0.0, pitch: 0.0, messages: [],"
			+ " money: 12.5, unlimited-stock: true, unlimited-money: false}\n"
			+ "4: {name: Max, owner: bob, type: miner, world: world, x: 20.5, y: 64.0, z: 20.5, yaw: 0.0, pitch: 0.0, messages: []}\n"
			+ "5: {name: Sue, owner: bob, type: stablemaster, world: world, x: 30.5, y: 64.0, z: -2.5, yaw: 0.0, pitch: 0.0, messages: [], links: [2]}\n";

	/**
	 * Set by the tests that start a server; fresh and stop go through PluginServer rather than
	 * this field.
	 */
	CraftServer server;

	@BeforeEach
	void fresh() throws Exception {
		PluginServer.reset();
	}

	@AfterEach
	void stop() {
		PluginServer.stop();
	}

	/** What the player was sent after joining. */
	static String said(CraftPlayer p) {
		// Without DOTALL or MULTILINE the pattern only matches when the text starts with a line
		// holding "joined the game.", so only that first line and its newline are cut. Text that
		// does not start that way is returned whole.
		return PluginServer.said(p).replaceFirst("^.*joined the game\\.\n?", "");
	}

	/**
	 * Parses text into a fresh configuration, so two texts can be compared by their values instead
	 * of by their layout.
	 */
	static YamlConfiguration yaml(String text) throws Exception {
		YamlConfiguration y = new YamlConfiguration();
		y.loadFromString(text);
		return y;
	}

	@Test
	void startCopiesConfigSpawnsTheNpcsAndStopWritesThemBack() throws Exception {
		PluginServer.npcs(NPCS);
		server = PluginServer.start();
		// After a first start, the data folder's config.yml must hold exactly the text of the
		// config bundled in the jar.
		assertEquals(PluginServer.bundledConfig(), PluginServer.read("config.yml"));
		Entity bob = PluginServer.npc("Bob");
		assertNotNull(bob);
		assertEquals(5.5, bob.getLocation().getX());
		assertEquals(64.0, bob.getLocation().getY());
		assertEquals(90.0f, bob.getLocation().getYaw());
		for (String name : new String[] { "Gus", "Sam", "Tia", "Max", "Sue" }) {
			assertNotNull(PluginServer.npc(name), name);
		}
		// After forty ticks Gus must still stand at its saved x of -3.5.
		server.tick(40);
		assertEquals(-3.5, PluginServer.npc("Gus").getLocation().getX());
		// Stopping the server writes npcs.yml, which the next assertion reads back.
		server.stop();
		// Every key of every NPC comes back with its value: type, place, messages and type state.
		assertEquals(yaml(NPCS).getValues(true).toString(), yaml(PluginServer.read("npcs.yml")).getValues(true).toString());
	}

	@Test
	void aBrokenNpcsFileIsKeptAsideAndTheServerStarts() throws Exception {
		// An entry without type or messages, which the plugin must not load as an NPC.
		PluginServer.npcs("0: {name: Bob, owner: alice, world: world, x: 5.5, y: 64.0, z: 5.5}\n");
		server = PluginServer.start();
		// Start-up renames the file to npcs.yml.corrupt instead of failing.
		assertTrue(new java.io.File(PluginServer.DATA, "npcs.yml.corrupt").exists());
		assertNull(PluginServer.npc("Bob"));
		server.stop();
		// Stopping must not overwrite the set-aside copy, which still holds Bob's entry.
		assertTrue(PluginServer.read("npcs.yml.corrupt").contains("Bob"));
	}

	@Test
	void rightClickSelectsAnNpcOnlyWhenRightClickSelectingIsOn() throws Exception {
		PluginServer.npcs(NPCS);
		server = PluginServer.start();
		CraftPlayer alice = server.join("alice");
		// The cow stands where Bob stands. Clicking it must send nothing, since said then holds
		// only the one selection line.
		server.rightClick(alice, server.getWorlds().get(0).spawnEntity(PluginServer.npc("Bob").getLocation(), org.bukkit.entity.EntityType.COW));
		PluginServer.select(alice, "Bob");
		assertEquals("§aYou selected §eBob", said(alice));
		server.dispatch(alice, "/guardian toggle");
		// This is checked against the full log, because the selection line comes before it.
		assertTrue(PluginServer.said(alice).endsWith("Bob§a is now a guardian!"), PluginServer.said(alice));
		server.stop();

		// The second start sets right-click-selecting to false in the config. The same select call
		// must now send nothing and leave alice with no NPC selected.
		server = PluginServer.start(NPCS, "right-click-selecting", "false");
		alice = server.join("alice");
		PluginServer.select(alice, "Bob");
		assertEquals("", said(alice));
		server.dispatch(alice, "/guardian toggle");
		assertEquals("§cYou need to select an NPC first!", said(alice));
	}
}
