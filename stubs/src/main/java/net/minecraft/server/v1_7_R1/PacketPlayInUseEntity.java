// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PacketPlayInUseEntity (an incoming client packet).
package net.minecraft.server.v1_7_R1;

public class PacketPlayInUseEntity extends Packet {
}
