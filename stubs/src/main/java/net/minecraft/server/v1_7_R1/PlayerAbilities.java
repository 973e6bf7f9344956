// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PlayerAbilities.
package net.minecraft.server.v1_7_R1;

public class PlayerAbilities {
	public boolean isFlying;
	public boolean canFly;
}
