// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): WorldServer.
package net.minecraft.server.v1_7_R1;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public class WorldServer extends World {
	public WorldServer(CraftServer server, String name) {
		this.world = new CraftWorld(server, this, name);
	}

	/** One world tick. */
	public void doTick() {
		tickEntities();
	}
}
