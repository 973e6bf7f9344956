/*
 * Tests stable masters, NPCs that lend a player a horse to ride to another stable master they are
 * linked to. Before each test alice, as op, toggles Ben and then Ann into stable masters and links
 * Ann to Ben's id 1, which leaves Ann selected. seen records how many messages alice had by then,
 * and said returns only what came after that mark. Cal, id 2, stays regular, so commands naming it
 * are refused.
 */
package net.nortetro.stablemaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Horse;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.nortetro.PluginServer;

/** Two stable masters, Ann (id 0, x 3.5) and Ben (id 1, x 13.5), linked Ann -> Ben by alice. */
public class StableMasterTest {

	private CraftServer server;
	private CraftPlayer alice;
	private Entity ann, ben;
	/**
	 * Index into alice's messages from which said reads; a test moves it forward to skip earlier
	 * replies.
	 */
	private int seen;

	@BeforeEach
	void twoLinkedStableMasters() throws Exception {
		server = PluginServer.start("0: {name: Ann, owner: alice, type: regular, world: world, x: 3.5, y: 64.0, z: 0.5}\n"
				+ "1: {name: Ben, owner: alice, type: regular, world: world, x: 13.5, y: 64.0, z: 0.5}\n"
				+ "2: {name: Cal, owner: alice, type: regular, world: world, x: 3.5, y: 64.0, z: 8.5}\n");
		ann = PluginServer.npc("Ann");
		ben = PluginServer.npc("Ben");
		alice = server.join("alice");
		alice.setOp(true);
		// Each right click selects the NPC that the following toggle acts on.
		server.rightClick(alice, ben);
		server.dispatch(alice, "/stablemaster toggle");
		server.rightClick(alice, ann);
		server.dispatch(alice, "/stablemaster toggle");
		server.dispatch(alice, "/stablemaster link 1");
		assertTrue(said().contains("Ann can now help players travel to Ben"), said());
		seen = alice.getMessages().size();
	}

	@AfterEach
	void stop() {
		PluginServer.stop();
	}

	@Test
	void journeyFromOneStableMasterToTheOtherSeatedAndUnharmed() {
		// The player is mounted at once on a saddled, named horse that starts at x 0.5.
		server.dispatch(alice, "/stablemaster travel 1");
		Horse horse = (Horse) alice.getVehicle();
		assertNotNull(horse, said());
		assertEquals(0.5, horse.getLocation().getX(), 0.01);
		assertEquals(Material.SADDLE, horse.getInventory().getSaddle().getType());
		assertNotNull(horse.getCustomName());
		server.tick(20);
		// After 20 ticks the horse has moved past x 2, toward Ben at 13.5.
		assertTrue(horse.getLocation().getX() > 2, "the horse walks: " + horse.getLocation());
		// Mid-journey the player stays seated and the horse takes no damage.
		alice.leaveVehicle();
		assertEquals(horse, alice.getVehicle());
		assertTrue(said().contains("You may not dismount the horse until you reach Stable Master Ben"), said());
		double health = horse.getHealth();
		horse.damage(5);
		assertEquals(health, horse.getHealth(), 0.0);
		// 200 more ticks end the ride. The player is off, the horse is removed, and the player is
		// within 1.5 blocks of Ben at 13.5, 0.5.
		server.tick(200);
		assertNull(alice.getVehicle());
		assertFalse(server.getWorlds().get(0).getEntities().contains(horse));
		assertEquals(13.5, alice.getLocation().getX(), 1.5);
		assertEquals(0.5, alice.getLocation().getZ(), 1.5);
	}

	@Test
	void linkUnlinkAndTravelRefusalsAndHelpWithoutSelection() {
		// Four refusals give the same message: linking to Cal, who is regular; unlinking Cal;
		// linking to unknown id 9; and, with Ben selected, unlinking Ann, to whom Ben has no link.
		server.dispatch(alice, "/stablemaster link 2");
		server.dispatch(alice, "/stablemaster unlink 2");
		server.dispatch(alice, "/stablemaster link 9");
		server.rightClick(alice, ben);
		server.dispatch(alice, "/stablemaster unlink 0");
		assertEquals(4, count(said(), "Invalid Stable Master ID"), said());
		server.rightClick(alice, ann);
		server.dispatch(alice, "/stablemaster unlink 1");
		assertTrue(said().contains("Ann can no longer help players travel to Ben"), said());
		// The mark moves so the travel check sees only its own reply.
		seen = alice.getMessages().size();
		server.dispatch(alice, "/stablemaster travel 1");
		// With the link gone, travel to 1 mounts nothing.
		assertNull(alice.getVehicle());
		assertTrue(said().contains("Invalid Stable Master ID"), said());
		CraftPlayer bob = server.join("bob");
		server.dispatch(bob, "/stablemaster link 1");
		// HELP in capitals still shows help. With nothing selected, bob gets the refusal for link
		// and then the help list.
		server.dispatch(bob, "/stablemaster HELP");
		String bobSaw = ChatColor.stripColor(PluginServer.said(bob));
		assertTrue(bobSaw.contains("You have to select an NPC to use that command"), bobSaw);
		assertTrue(bobSaw.contains("/stablemaster travel [id] -- Spawns a horse"), bobSaw);
	}

	@Test
	void rightClickOnTheSelectedStableMasterListsItsLinks() {
		// A right click on Ann, who is already selected, lists her links.
		server.rightClick(alice, ann);
		String said = said();
		assertTrue(said.contains("I can lend you a horse to travel to Stable Masters:"), said);
		assertTrue(said.contains("Ben (1)"), said);
		assertTrue(said.contains("/stablemaster travel [id]"), said);
	}

	/** What alice was sent since the last mark, colours stripped. */
	private String said() {
		java.util.List<String> all = alice.getMessages();
		// Colour codes are stripped so the checks match plain text.
		return ChatColor.stripColor(String.join("\n", all.subList(seen, all.size())));
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty parts, so parts minus one equals the number of
		// matches even when the text ends with one. For example, "aXbX" split on X gives three
		// parts, so the count is 2. quote makes the searched text literal.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
