/*
 * Drives the guardian NPC type through chat commands on a test server. Tests toggle a regular NPC
 * into a guardian, add and remove entity, player and faction flags, and turn aggro on, then tick
 * the world to see it attack what it flags. Each test first calls start, which spawns Bob, Ann and
 * Tom, joins alice and selects Bob by right click. Every command therefore acts on Bob until
 * PluginServer.select picks another NPC. Each test ends with PluginServer.stop.
 */
package net.nortetro.guardian;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

import net.nortetro.NorteTro;
import net.nortetro.PluginServer;

public class GuardianTest {

	/**
	 * Set by start for each test; world is the first loaded world, where all three NPCs stand.
	 */
	private CraftServer server;
	private CraftPlayer alice;
	private Entity bob;
	private World world;

	@AfterEach
	void stop() {
		PluginServer.stop();
	}

	/** Starts with regular NPC Bob at 5.5 64 5.5, selected by alice. */
	private void start(String... config) throws Exception {
		// Ann at 60.5, 60.5 and Tom at -60.5, -60.5 stand far from Bob, so players placed near one
		// base are far from the other guardians. Tom is a trader, used for the toggle refusal.
		server = PluginServer.start("0: {name: Bob, owner: alice, type: regular, world: world, x: 5.5, y: 64.0, z: 5.5}\n"
				+ "1: {name: Ann, owner: alice, type: regular, world: world, x: 60.5, y: 64.0, z: 60.5}\n"
				+ "2: {name: Tom, owner: alice, type: trader, world: world, x: -60.5, y: 64.0, z: -60.5}\n", config);
		world = server.getWorlds().get(0);
		alice = server.join("alice");
		bob = PluginServer.npc("Bob");
		server.rightClick(alice, bob);
	}

	/** What alice is sent for the line. */
	private String run(String line) {
		return PluginServer.run(alice, line);
	}

	private LivingEntity spawn(EntityType type, double x, double z) {
		// Always at y 64, the height every NPC here stands on. The cast holds for the living types
		// the tests pass.
		return (LivingEntity) world.spawnEntity(new Location(world, x, 64, z), type);
	}

	@Test
	@Timeout(value = 120, threadMode = ThreadMode.SEPARATE_THREAD) // the walk home once blocked the server
	void aggroGuardianKillsFlaggedZombieAndGoesBackToBase() throws Exception {
		start();
		// Threads are kept in a set, so a damage event raised off the server thread would show up
		// as a second element.
		final Set<Thread> hitOn = new HashSet<Thread>();
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void hit(EntityDamageByEntityEvent e) {
				hitOn.add(Thread.currentThread());
			}
		}, NorteTro.getNorteTro());
		assertTrue(run("/guardian toggle").contains("is now a guardian"));
		assertTrue(run("/guardian addflag zombie").contains("ZOMBIE"));
		assertTrue(run("/guardian aggro").contains("true"));
		// The zombie spawns five blocks east of Bob's base at 5.5, 5.5.
		LivingEntity zombie = spawn(EntityType.ZOMBIE, 10.5, 5.5);
		server.tick(60);
		assertTrue(bob.getLocation().distance(new Location(world, 5.5, 64, 5.5)) > 1, "walks to it");
		server.tick(900);
		assertTrue(zombie.isDead());
		// Every hit must be raised on the test thread, which runs the server ticks; a hit from
		// another thread would add a second entry.
		assertEquals(Collections.singleton(Thread.currentThread()), hitOn, "hits on the server thread");
		Location at = bob.getLocation();
		// The check is exact to 1e-9: the guardian must return to its base point, not merely near
		// it.
		assertEquals(5.5, at.getX(), 1e-9);
		assertEquals(64.0, at.getY(), 1e-9);
		assertEquals(5.5, at.getZ(), 1e-9);
		// Back at base it takes a new target (the attack task looks for the base every 20 ticks).
		LivingEntity next = spawn(EntityType.ZOMBIE, 5.5, 10.5);
		server.tick(900);
		assertTrue(next.isDead());
	}

	@Test
	void entityPlayerAndFactionFlagsAreCheckedOnAddAndRemove() throws Exception {
		start();
		// Help is shown even before Bob is a guardian.
		assertTrue(run("/guardian help").contains("/guardian remflag [flag]"));
		// Flags are refused while Bob is still regular.
		assertTrue(run("/guardian addflag zombie").contains("That NPC is not a guardian"));
		run("/guardian toggle");
		assertTrue(run("/guardian addflag ZOMBIE").contains("has been added"));
		// Names are matched without regard to case: adding ZOMBIE and then zombie is a duplicate.
		assertTrue(run("/guardian addflag zombie").contains("Invalid Flag"), "twice");
		assertTrue(run("/guardian addflag PLAYER").contains("Invalid Flag"), "not a selectable type");
		assertTrue(run("/guardian addflag dragon").contains("Invalid Flag"), "no such type");
		assertTrue(run("/guardian remflag cow").contains("Invalid Flag"), "not flagged");
		// The p: and f: prefixes mark player and faction flags. A flagged player must be online,
		// so carol fails until she joins below.
		assertTrue(run("/guardian addflag p:carol").contains("Player not found"), "offline");
		assertTrue(run("/guardian addflag f:Reds").contains("Faction not found"));
		server.join("carol");
		Faction reds = Factions.i.create("Reds");
		assertTrue(run("/guardian addflag p:carol").contains("p:carol"));
		// Faction lookup ignores case: the faction is created as Reds and added as reds.
		assertTrue(run("/guardian addflag f:reds").contains("has been added"));
		// Entity flags are shown by name, faction flags by faction id and player flags by player
		// name, each followed by a comma and a space.
		assertTrue(run("/guardian flags").contains("ZOMBIE, " + reds.getId() + " Faction, Player carol, "));
		assertTrue(run("/guardian remflag zombie").contains("has been removed"));
		assertTrue(run("/guardian remflag p:carol").contains("has been removed"));
		assertTrue(run("/guardian remflag f:Reds").contains("has been removed"));
		assertTrue(run("/guardian remflag f:Reds").contains("Invalid Flag"), "already removed");
		assertTrue(run("/guardian remflag p:carol").contains("Invalid Flag"), "already removed");
		// With every flag gone, the list holds no comma at all.
		assertFalse(run("/guardian flags").contains(","));
		// allflags lists the entity types that can be flagged, ZOMBIE among them.
		assertTrue(run("/guardian allflags").contains("ZOMBIE"));
	}

	@Test
	void flaggedPlayerAndPlayerOfFlaggedFactionAreAttacked() throws Exception {
		start();
		CraftPlayer carol = server.join("carol");
		CraftPlayer dave = server.join("dave");
		CraftPlayer erin = server.join("erin");
		// Dave joins Reds and is flagged by no name, so only Ann's faction flag can make a
		// guardian target dave.
		FPlayers.i.get(dave).setFaction(Factions.i.create("Reds"));
		run("/guardian toggle");
		run("/guardian addflag p:carol");
		run("/guardian aggro");
		// The selection switches to Ann, so the next three commands set her up.
		PluginServer.select(alice, "Ann");
		run("/guardian toggle");
		run("/guardian addflag f:Reds");
		run("/guardian aggro");
		// Carol stands two blocks from Bob's base. Dave stands two blocks east of Ann's base and
		// erin two blocks west; erin is unflagged and serves as the control.
		carol.teleport(new Location(world, 7.5, 64, 5.5));
		dave.teleport(new Location(world, 62.5, 64, 60.5));
		erin.teleport(new Location(world, 58.5, 64, 60.5));
		server.tick(100);
		assertTrue(carol.getHealth() < 20, "by name");
		assertTrue(dave.getHealth() < 20, "by faction");
		// Erin is as close to Ann as dave is, so her full 20 health shows that Ann chose by flag,
		// not by distance.
		assertEquals(20, erin.getHealth(), 1e-9);
	}

	@Test
	void killedPlayerStaysDeadUntilRespawnAndTheGuardianWalksHome() throws Exception {
		start();
		CraftPlayer dave = server.join("dave");
		run("/guardian toggle");
		run("/guardian addflag p:dave");
		run("/guardian aggro");
		// Four health lets the guardian's hits kill dave within the loop's limit of 100 rounds of
		// 10 ticks, 1000 ticks in all.
		dave.setHealth(4);
		dave.teleport(new Location(world, 9.5, 64, 5.5));
		for (int i = 0; i < 100 && !dave.isDead(); i++) {
			server.tick(10);
		}
		assertTrue(dave.isDead());
		// A dead player is taken out of the world's entity list until respawn.
		assertFalse(world.getEntities().contains(dave));
		// 300 ticks let Bob walk back from about four blocks away to exactly the base point.
		server.tick(300);
		assertEquals(0, bob.getLocation().distance(new Location(world, 5.5, 64, 5.5)), 1e-9, "back at base");
		// respawn puts dave back at the world spawn with full health and among the entities again.
		assertTrue(server.respawn(dave));
		assertEquals(20, dave.getHealth(), 1e-9);
		assertEquals(0, dave.getLocation().distance(world.getSpawnLocation()), 1e-9);
		assertTrue(world.getEntities().contains(dave));
	}

	@Test
	void toggleIsRefusedWithoutSelectionForOtherTypesAndWhenThePlayerCannotPay() throws Exception {
		// Config keys come in pairs: the economy is on and a guardian toggle costs 50.0.
		start("enable-economy", "true", "guardian", "50.0");
		StandInEconomy eco = PluginServer.economy();
		eco.setBalance("alice", 40);
		// A balance of 40 is below the 50 price, so the toggle is refused, nothing is taken and
		// Bob stays regular.
		assertTrue(run("/guardian toggle").contains("You cannot pay"));
		assertTrue(run("/guardian aggro").contains("That NPC is not a guardian"), "still regular");
		assertEquals(40, eco.getBalance("alice"), 1e-9);
		eco.setBalance("alice", 60);
		assertTrue(run("/guardian toggle").contains("is now a guardian"));
		// A paid toggle leaves 60 - 50 = 10.
		assertEquals(10, eco.getBalance("alice"), 1e-9);
		assertTrue(run("/guardian toggle").contains("already a guardian"));
		PluginServer.select(alice, "Tom");
		// For a trader, toggle turns it back to regular and charges nothing, so the balance stays
		// at 10.
		assertTrue(run("/guardian toggle").contains("toggled back to regular"));
		assertEquals(10, eco.getBalance("alice"), 1e-9);
		CraftPlayer bert = server.join("bert");
		// bert has selected nothing, so the command is refused.
		server.dispatch(bert, "/guardian toggle");
		assertTrue(PluginServer.said(bert).contains("You need to select an NPC first!"));
	}

	@Test
	void monstersAndWolvesTargetingADeadGuardianDropTheTarget() throws Exception {
		start();
		run("/guardian toggle");
		Creature zombie = (Creature) spawn(EntityType.ZOMBIE, 9.5, 5.5);
		Creature wolf = (Creature) spawn(EntityType.WOLF, 5.5, 9.5);
		Creature other = (Creature) spawn(EntityType.ZOMBIE, 1.5, 1.5);
		// The zombie and the wolf target Bob; other targets alice as the control.
		zombie.setTarget((LivingEntity) bob);
		wolf.setTarget((LivingEntity) bob);
		other.setTarget(alice);
		((LivingEntity) bob).damage(100);
		assertTrue(bob.isDead());
		assertNull(zombie.getTarget());
		assertNull(wolf.getTarget());
		assertEquals(alice, other.getTarget());
	}
}
