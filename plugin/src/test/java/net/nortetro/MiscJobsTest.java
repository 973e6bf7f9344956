/*
 * Each test runs on a server started from an empty plugins folder and an empty builds folder,
 * which the relay serves as the build server. Bob, one regular NPC, is loaded from a written
 * npcs.yml. Ticks are driven by hand, so positions and log lines can be checked after each step.
 */
package net.nortetro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import net.minecraft.server.v1_7_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.Timeout.ThreadMode;

/** Gravity, lightning, the update check and the config upgrade, on a started server. */
public class MiscJobsTest {

	private CraftServer server;

	@BeforeEach
	void clean() throws IOException {
		PluginServer.reset();
		builds();
	}

	@AfterEach
	void stop() throws IOException {
		PluginServer.stop();
		builds();
	}

	/** Empties the build server's folder and puts the given build files in it. */
	private static void builds(String... names) throws IOException {
		// listFiles gives null when the folder is missing, which the loop guard covers; called
		// with no names, the method just empties the folder.
		File[] old = PluginServer.BUILDS.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
		for (String n : names) {
			new File(PluginServer.BUILDS, n).createNewFile();
		}
	}

	/** Starts with Bob standing at (5.5, y, 5.5) and returns his entity. */
	private Entity startWithBob(double y) throws IOException {
		// The y is spliced into the YAML, so 70.0 puts Bob six blocks above the grass top at 64.
		PluginServer.npcs("0: {name: Bob, owner: alice, type: regular, world: world, x: 5.5, y: " + y + ", z: 5.5}\n");
		server = PluginServer.start();
		return PluginServer.npc("Bob");
	}

	private String log() {
		return String.join("\n", server.getLogLines());
	}

	@Test
	@Timeout(value = 60, threadMode = ThreadMode.SEPARATE_THREAD) // a fall into the void once never ended
	void npcOverAirFallsQuarterThenHalfThenFullSpeedAndLandsOnTheBlockTop() throws Exception {
		Entity bob = startWithBob(70.0);
		double[] ys = new double[5];
		// One tick per sample, so ys holds the height after each of the first five ticks.
		for (int i = 0; i < ys.length; i++) {
			server.tick(1);
			ys[i] = bob.getLocation().getY();
		}
		// 3.25 / 4, then 3.25 / 2, then 3.25, then only down to the grass top at 64.
		assertArrayEquals(new double[] { 69.1875, 67.5625, 64.3125, 64.0, 64.0 }, ys, 1e-9);
		assertTrue(NorteTro.getNorteTro().npcs[0].npc.getMCEntity().onGround);
		// The landing passes the 6 blocks fallen on: the NPC takes 3 fall damage.
		assertEquals(17.0, ((LivingEntity) bob).getHealth(), 1e-9);
		// Over the void it falls to the bottom of the world and no further.
		for (int y = 0; y < 64; y++) {
			// Clearing y 0 to 63 in Bob's column leaves no block at all beneath him.
			bob.getWorld().getBlockAt(5, y, 5).setType(Material.AIR);
		}
		server.tick(40);
		assertEquals(1.0, bob.getLocation().getY(), 1e-9);
	}

	@Test
	void flyingNpcDoesNotFall() throws Exception {
		Entity bob = startWithBob(70.0);
		// The flying ability is set straight on the entity, and with it Bob holds 70 for five
		// ticks.
		NorteTro.getNorteTro().npcs[0].npc.getMCEntity().abilities.isFlying = true;
		server.tick(5);
		assertEquals(70.0, bob.getLocation().getY(), 1e-9);
	}

	@Test
	void lightningAtAnNpcsBlockSetsItBurningAndElsewhereNot() throws Exception {
		Entity bob = startWithBob(64.0);
		World world = server.getWorlds().get(0);
		// This strike is in Bob's world but at another block, and the next is at Bob's coordinates
		// but in another world; neither may set him burning or make an event handler fail.
		world.strikeLightning(new Location(world, 20, 64, 20));
		World nether = new WorldServer(server, "world_nether").getWorld();
		nether.strikeLightning(new Location(nether, 5, 64, 5));
		assertEquals(0, bob.getFireTicks());
		assertFalse(log().contains("Could not pass event"), log());
		world.strikeLightning(new Location(world, 5, 64, 5));
		// Only a strike at Bob's own block (5, 64, 5) gives him 100 fire ticks.
		assertEquals(100, bob.getFireTicks());
	}

	@Test
	void startLogsANewerBuildOnly() throws Exception {
		// Both runs hold only if the plugin's own build number is 100: b100 is not reported as
		// newer, while b101 is.
		builds("NorteTro-b99.jar", "NorteTro-b100.jar");
		startWithBob(64.0);
		server.tick(1);
		assertTrue(log().contains("Checking for updates..."), log());
		assertFalse(log().contains("available"), log());
		server.stop();

		builds("NorteTro-b100.jar", "NorteTro-b101.jar");
		server = PluginServer.start();
		server.tick(1);
		assertTrue(log().contains("There is a new update available"), log());
		assertTrue(log().contains("Build #101 is available!"), log());
	}

	@Test
	void pluginStartsWithTheBuildServerDown() throws Exception {
		builds("NorteTro-b101.jar");
		String port = System.getProperty("http.proxyPort");
		// Binding port 0 takes a free port, and closing it at once leaves a port nothing listens
		// on, so every proxied request is refused.
		ServerSocket closed = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		closed.close();
		try {
			Entity bob = startWithBob(64.0);
			server.tick(1);
			assertTrue(NorteTro.getNorteTro().isEnabled());
			assertFalse(bob.isDead());
			assertTrue(log().contains("Checking for updates...") && log().contains("java.net.ConnectException"), log());
			assertFalse(log().contains("NullPointerException"), log());
			assertFalse(log().contains("available"), log());
		} finally {
			// relayPort sets the proxy properties only when it first starts the relay, so the port
			// must be put back here for later tests to reach it.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	void outdatedConfigIsKeptAsOldAndTheBundledOneIsInForce() throws Exception {
		// Lowering config-version to 6 marks the file as outdated; right-click selecting is
		// switched off so the test can tell which config is in force.
		String old = PluginServer.bundledConfig().replace("right-click-selecting: true", "right-click-selecting: false")
				.replace("config-version: 7", "config-version: 6");
		PluginServer.write("config.yml", old);
		Entity bob = startWithBob(64.0);
		assertEquals(old, PluginServer.read("config.old.yml"));
		assertEquals(PluginServer.bundledConfig(), PluginServer.read("config.yml"));
		CraftPlayer alice = server.join("alice");
		server.rightClick(alice, bob);
		// A message naming Bob after the right-click shows that the bundled config's right-click
		// selecting is active, not the old file's.
		assertTrue(PluginServer.said(alice).contains("Bob"), PluginServer.said(alice));
		// A config that is no YAML is handled the same way.
		server.stop();
		// The unclosed bracket makes the file fail to parse as YAML.
		PluginServer.write("config.yml", "General: [use-permissions");
		server = PluginServer.start();
		assertTrue(NorteTro.getNorteTro().isEnabled());
		assertEquals("General: [use-permissions", PluginServer.read("config.old.yml"));
		assertEquals(PluginServer.bundledConfig(), PluginServer.read("config.yml"));
	}

	@Test
	void upToDateConfigIsKeptAsItIs() throws Exception {
		String mine = PluginServer.bundledConfig().replace("right-click-selecting: true", "right-click-selecting: false");
		PluginServer.write("config.yml", mine);
		Entity bob = startWithBob(64.0);
		assertEquals(mine, PluginServer.read("config.yml"));
		// With the version unchanged, no backup is written, and right-clicking no longer selects
		// Bob.
		assertFalse(new File(PluginServer.DATA, "config.old.yml").exists());
		CraftPlayer alice = server.join("alice");
		server.rightClick(alice, bob);
		assertFalse(PluginServer.said(alice).contains("Bob"), PluginServer.said(alice));
	}
}
