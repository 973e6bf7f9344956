// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayOutEntity (base of the relative entity move/look packets).
package net.minecraft.server.v1_7_R1;

public class PacketPlayOutEntity extends Packet {
}
