// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayOutAnimation (0 = swing arm).
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutAnimation extends Packet {
	public PacketPlayOutAnimation(Entity entity, int animation) {
	}
}
