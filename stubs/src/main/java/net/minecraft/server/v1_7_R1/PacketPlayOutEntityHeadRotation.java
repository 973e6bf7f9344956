// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayOutEntityHeadRotation.
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutEntityHeadRotation extends Packet {
	public PacketPlayOutEntityHeadRotation(Entity entity, byte headYaw) {
	}
}
