// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayOutEntityHeadRotation.
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutEntityHeadRotation extends Packet {
	private int a;
	private byte b;

	public PacketPlayOutEntityHeadRotation(Entity entity, byte headYaw) {
		this.a = entity.getId();
		this.b = headYaw;
	}
}
