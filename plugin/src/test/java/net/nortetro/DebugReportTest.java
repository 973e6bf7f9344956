/*
 * Tests the debug report command and the linking of the permission and economy plugins. Each test
 * starts a fresh server with StartTest's NPCs and the config keys it gives. The report is read
 * from the server log, from the last report header to the log's end. What alice was sent is read
 * as one growing text, so later checks look at its end.
 */
package net.nortetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.milkbowl.vault.permission.Permission;
import net.milkbowl.vault.permission.StandInPermission;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class DebugReportTest {

	CraftServer server;
	CraftPlayer alice;

	@AfterEach
	void stop() {
		System.clearProperty("standin.noVault");
		System.clearProperty("standin.noFactions");
		PluginServer.stop();
	}

	/** A fresh server with the NPCs of StartTest and the config keys given; alice joins. */
	void start(String... config) throws Exception {
		server = PluginServer.start(StartTest.NPCS, config);
		alice = server.join("alice");
	}

	String said() {
		return StartTest.said(alice);
	}

	/** alice selects Bob and makes him a guardian. */
	void toggleBob() {
		PluginServer.select(alice, "Bob");
		server.dispatch(alice, "/guardian toggle");
	}

	StandInPermission permission() {
		return (StandInPermission) server.getServicesManager().getRegistration(Permission.class).getProvider();
	}

	/** The report's lines from the last report in the log. */
	String report() {
		List<String> log = server.getLogLines();
		// lastIndexOf picks the newest report, so an earlier one in the same log is skipped; with
		// no header at all the result is empty.
		int start = log.lastIndexOf("==== NorteTro Debug Report ====");
		return start < 0 ? "" : String.join("\n", log.subList(start, log.size()));
	}

	@Test
	void reportLogsTheCountsAndLinkedPluginsOnlyForThoseAllowed() throws Exception {
		start();
		server.dispatch(alice, "/nortetroreport");
		// Without the permission alice gets only the refusal, and no report reaches the log.
		assertEquals("§cYou do not have permission to do that", said());
		assertEquals("", report());

		server.grantPermission("alice", "NorteTro.debug.report", true);
		server.dispatch(alice, "/nortetroreport");
		assertTrue(said().endsWith("\nDebug Report Printed to Console"), said());
		String report = report();
		// The total counts all NPCs and is not the sum of the four counts shown: 1 + 1 + 1 + 0 = 3
		// of 6.
		assertTrue(report.contains("Stats: 1 regular, 1 guardians, 1 miners, and 0 mailmen (6 total)"), report);
		assertTrue(report.contains("Factions Version: Factions v1.0-standin"), report);
		assertTrue(report.contains("Vault Version: Vault v1.0-standin"), report);
		assertTrue(report.endsWith("======= End of Error Report ======="), report);

		// The counts follow a type change; the console needs no permission.
		toggleBob();
		server.dispatch(server.getConsoleSender(), "/nortetroreport");
		// Bob moves from regular to guardian, so regular goes from 1 to 0 and guardians from 1 to
		// 2, while the total stays 6.
		assertTrue(report().contains("Stats: 0 regular, 2 guardians, 1 miners, and 0 mailmen (6 total)"), report());
	}

	@Test
	void linkedPluginsAreFoundAndUsedOnlyWhenTheConfigAsks() throws Exception {
		// Off: Vault is present but its permissions and economy are not asked.
		start("enable-economy", "false", "guardian", "5.0");
		// The Vault permission is granted, yet the command is refused, because with this config
		// the permission plugin is not consulted.
		permission().playerAdd(null, "alice", "NorteTro.debug.report");
		server.dispatch(alice, "/nortetroreport");
		assertEquals("§cYou do not have permission to do that", said());
		toggleBob();
		assertTrue(said().endsWith("Bob§a is now a guardian!"), said());
		assertFalse(String.join("\n", server.getLogLines()).contains("Searching for plugins to link with"));
		// The stop after each test checks isStopped, so stopping here leaves it nothing to do.
		server.stop();

		// On: Vault grants the report and the economy charges the toggle.
		start("use-permissions", "true", "guardian", "5.0");
		permission().playerAdd(null, "alice", "NorteTro.debug.report");
		PluginServer.economy().setBalance("alice", 3);
		server.dispatch(alice, "/nortetroreport");
		assertEquals("Debug Report Printed to Console", said());
		assertTrue(report().contains("Vault Version: Vault v1.0-standin"), report());
		toggleBob();
		// Alice holds 3 and the toggle costs 5.0, shown as 5.00 Dollars; endsWith is used because
		// the report message came earlier.
		assertTrue(said().endsWith("\n§cYou cannot pay 5.00 Dollars"), said());
		PluginServer.economy().setBalance("alice", 8);
		server.dispatch(alice, "/guardian toggle");
		assertTrue(said().endsWith("Bob§a is now a guardian!"), said());
		// 8 - 5 = 3, so the second toggle charged exactly the configured cost.
		assertEquals(3.0, PluginServer.economy().getBalance("alice"));
		server.stop();

		// Neither Vault nor Factions on the server: nothing is linked, toggling is free.
		System.setProperty("standin.noVault", "true");
		System.setProperty("standin.noFactions", "true");
		// Both config keys ask for linking, but with both plugins absent nothing is linked and the
		// toggle costs nothing.
		start("use-permissions", "true", "enable-economy", "true", "guardian", "5.0");
		toggleBob();
		assertTrue(said().endsWith("Bob§a is now a guardian!"), said());
		server.dispatch(server.getConsoleSender(), "/nortetroreport");
		assertTrue(report().contains("Factions Version: none"), report());
		assertTrue(report().contains("Vault Version: none"), report());
	}
}
