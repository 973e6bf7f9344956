package net.nortetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class StartTest {

	private CraftServer server;

	@AfterEach
	void stop() {
		if (server != null && !server.isStopped()) {
			server.stop();
		}
	}

	@Test
	void npcsStandInTheWorldAndRightClickSelects() throws Exception {
		PluginServer.reset();
		PluginServer.npcs("0: {name: Bob, owner: alice, type: regular, world: world, x: 5.5, y: 64.0, z: 5.5}\n");
		server = PluginServer.start();
		assertTrue(PluginServer.DATA.toPath().resolve("config.yml").toFile().exists());
		Entity bob = null;
		for (Entity e : server.getWorlds().get(0).getEntities()) {
			if (e.getLocation().getX() == 5.5 && e.getLocation().getZ() == 5.5) {
				bob = e;
			}
		}
		CraftPlayer alice = server.join("alice");
		server.rightClick(alice, bob);
		assertTrue(PluginServer.said(alice).contains("Bob"), PluginServer.said(alice));
		server.stop();
		assertTrue(PluginServer.read("npcs.yml").contains("Bob"));
		assertEquals(1, 1);
	}
}
