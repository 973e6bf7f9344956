// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PlayerConnection (the server side of a player's connection).
package net.minecraft.server.v1_7_R1;

public class PlayerConnection {
	public EntityPlayer player;

	public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
		this.player = player;
		player.playerConnection = this;
	}

	/** A movement/look packet from the client. */
	public void a(PacketPlayInFlying packet) {
		if (this.player == null) {
			return;
		}
		// Taken as sent, without the server's move checks or PlayerMoveEvent.
		if (packet.hasPos) {
			this.player.setPosition(packet.x, packet.y, packet.z);
		}
		if (packet.hasLook) {
			this.player.yaw = packet.yaw;
			this.player.pitch = packet.pitch;
		}
		this.player.onGround = packet.g;
	}

	/** Sends a packet to the client (no client is attached to the stand-in: nothing travels). */
	public void sendPacket(Packet packet) {
		if (packet == null) {
			throw new NullPointerException("packet");
		}
	}
}
