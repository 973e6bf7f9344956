// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayOutRelEntityMove (relative move, deltas in 1/32 block).
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutRelEntityMove extends PacketPlayOutEntity {
	public PacketPlayOutRelEntityMove(int id, byte dx, byte dy, byte dz) {
	}
}
