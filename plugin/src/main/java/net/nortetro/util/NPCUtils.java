package net.nortetro.util;

import net.minecraft.server.v1_7_R1.Packet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NPCUtils {

	/** Players further away than this (in blocks) are not sent the packet. */
	private static final double RANGE = 64;

	/**
	 * Sends a packet to every online player in the location's world within 64 blocks of it.
	 */
	public static void sendPacketNearby(Location l, Packet packet) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			// The world check comes first, since Bukkit refuses to measure distance across worlds.
			// Comparing squared distances avoids a square root: 64 blocks is 4096 squared.
			if (p.getWorld().equals(l.getWorld()) && p.getLocation().distanceSquared(l) <= RANGE * RANGE) {
				((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
			}
		}
	}
}
