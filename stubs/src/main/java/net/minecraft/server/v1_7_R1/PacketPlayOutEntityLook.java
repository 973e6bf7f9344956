// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayOutEntityLook (body yaw/pitch in 1/256 turn).
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutEntityLook extends PacketPlayOutEntity {
	public PacketPlayOutEntityLook() {
	}

	public PacketPlayOutEntityLook(int id, byte yaw, byte pitch) {
		super(id);
		this.e = yaw;
		this.f = pitch;
		this.g = true;
	}
}
