// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): MinecraftServer.
package net.minecraft.server.v1_7_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;

public class MinecraftServer {
	public List<WorldServer> worlds = new ArrayList<WorldServer>();
	public CraftServer server;

	public MinecraftServer(CraftServer server) {
		this.server = server;
	}
}
