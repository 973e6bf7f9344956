// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PlayerInteractManager.
package net.minecraft.server.v1_7_R1;

public class PlayerInteractManager {
	public PlayerInteractManager(World world) {
	}
}
