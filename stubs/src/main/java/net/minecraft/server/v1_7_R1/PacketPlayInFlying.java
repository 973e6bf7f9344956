// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayInFlying (incoming movement/look packet).
package net.minecraft.server.v1_7_R1;

public class PacketPlayInFlying extends Packet {
	protected double x;
	protected double y;
	protected double z;
	protected float yaw;
	protected float pitch;
	protected boolean g;
	protected boolean hasPos;
	protected boolean hasLook;
}
