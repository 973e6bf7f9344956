/*
 * Sets up a player connection for server-side NPC players. The constructor builds it from the
 * NPCManager's server and NPC network manager. Most incoming packet handlers are replaced with
 * empty bodies, so those packets have no effect. Movement (flying) packets and outgoing packets
 * still go through the base PlayerConnection. getPlayer() wraps the connection's player for Bukkit
 * code.
 */
package net.nortetro.nms;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.Packet;
import net.minecraft.server.v1_7_R1.PacketPlayInArmAnimation;
import net.minecraft.server.v1_7_R1.PacketPlayInBlockDig;
import net.minecraft.server.v1_7_R1.PacketPlayInBlockPlace;
import net.minecraft.server.v1_7_R1.PacketPlayInChat;
import net.minecraft.server.v1_7_R1.PacketPlayInCloseWindow;
import net.minecraft.server.v1_7_R1.PacketPlayInEntityAction;
import net.minecraft.server.v1_7_R1.PacketPlayInFlying;
import net.minecraft.server.v1_7_R1.PacketPlayInTransaction;
import net.minecraft.server.v1_7_R1.PacketPlayInUpdateSign;
import net.minecraft.server.v1_7_R1.PacketPlayInUseEntity;
import net.minecraft.server.v1_7_R1.PacketPlayInWindowClick;
import net.minecraft.server.v1_7_R1.PlayerConnection;
import net.nortetro.managers.NPCManager;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;

public class NPCNetHandler extends PlayerConnection {
	
	
	public NPCNetHandler(NPCManager npcManager, EntityPlayer entityplayer) {
		super(NPCManager.getServer().getMCServer(), NPCManager.getNPCNetworkManager(), entityplayer);
	}
	
	public CraftPlayer getPlayer() {
		// A new CraftPlayer wrapper is built on every call, so two calls return different objects
		// over the same underlying player.
		return new CraftPlayer((CraftServer) Bukkit.getServer(), this.player);
	}
	
	public void a() {}
	
	@Override
	public void a(PacketPlayInFlying packet) {
		// Unlike the other incoming packet types here, flying packets still reach the base
		// handler.
		super.a(packet);
	}
	
	/**
	 * Empty body, so calls with a position and rotation do nothing on this connection.
	 */
	public void a(double x, double y, double z, float yaw, float pitch) {}
	
	/**
	 * This and the following handlers for digging, placing, chat, arm animation, entity actions,
	 * entity use, windows, transactions and signs have empty bodies, so those packets are dropped.
	 */
	public void a(PacketPlayInBlockDig packet) {}
	
	public void a(PacketPlayInBlockPlace packet) {}
	
	public void a(PacketPlayInChat packet) {}
	
	public void a(PacketPlayInArmAnimation packet) {}
	
	public void a(PacketPlayInEntityAction packet) {}
	
	@Override
	public void sendPacket(Packet packet) {
		// Plain delegation: outgoing packets are sent exactly as the base connection sends them.
		super.sendPacket(packet);
	}
	
	public void a(PacketPlayInUseEntity packet) {}
	
	public void a(PacketPlayInCloseWindow packet) {}
	
	public void a(PacketPlayInWindowClick packet) {}
	
	public void a(PacketPlayInTransaction packet) {}
	
	public void a(PacketPlayInUpdateSign packet) {}
}
