// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayOutEntityEquipment (slot 0 hand, 1-4 armor boots..helmet).
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutEntityEquipment extends Packet {
	public PacketPlayOutEntityEquipment(int entityId, int slot, ItemStack item) {
	}
}
