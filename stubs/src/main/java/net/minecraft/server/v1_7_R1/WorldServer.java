// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): WorldServer.
package net.minecraft.server.v1_7_R1;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

public class WorldServer extends World {
	private final MinecraftServer server;

	public WorldServer(MinecraftServer server, CraftServer craftServer, String name) {
		this.server = server;
		this.world = new CraftWorld(craftServer, this, name);
	}

	/** One world tick. */
	public void doTick() {
		tickEntities();
	}
}
