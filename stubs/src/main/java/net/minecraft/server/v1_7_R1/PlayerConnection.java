// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PlayerConnection (the server side of a player's connection).
package net.minecraft.server.v1_7_R1;

import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;

public class PlayerConnection {
	public final NetworkManager networkManager;
	private final MinecraftServer minecraftServer;
	public EntityPlayer player;

	public PlayerConnection(MinecraftServer server, NetworkManager networkManager, EntityPlayer player) {
		this.minecraftServer = server;
		this.networkManager = networkManager;
		this.player = player;
		player.playerConnection = this;
	}

	public CraftPlayer getPlayer() {
		return this.player == null ? null : this.player.getBukkitEntity();
	}

	/** The connection's tick. */
	public void a() {
	}

	/** A movement/look packet from the client. */
	public void a(PacketPlayInFlying packet) {
		if (this.player == null) {
			return;
		}
		if (packet.hasPos) {
			this.player.setPosition(packet.x, packet.y, packet.z);
		}
		if (packet.hasLook) {
			this.player.yaw = packet.yaw;
			this.player.pitch = packet.pitch;
		}
		this.player.onGround = packet.g;
	}

	/** Teleports the player. */
	public void a(double x, double y, double z, float yaw, float pitch) {
		this.player.setPositionRotation(x, y, z, yaw, pitch);
	}

	public void a(PacketPlayInBlockDig packet) {
	}

	public void a(PacketPlayInBlockPlace packet) {
	}

	public void a(PacketPlayInChat packet) {
	}

	public void a(PacketPlayInArmAnimation packet) {
	}

	public void a(PacketPlayInEntityAction packet) {
	}

	public void a(PacketPlayInUseEntity packet) {
	}

	public void a(PacketPlayInCloseWindow packet) {
	}

	public void a(PacketPlayInWindowClick packet) {
	}

	public void a(PacketPlayInTransaction packet) {
	}

	public void a(PacketPlayInUpdateSign packet) {
	}

	/** Sends a packet to the client (no client is attached to the stand-in: nothing travels). */
	public void sendPacket(Packet packet) {
		if (packet == null) {
			throw new NullPointerException("packet");
		}
	}
}
