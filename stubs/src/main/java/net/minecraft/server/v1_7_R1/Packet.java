// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): Packet, the base of every packet.
package net.minecraft.server.v1_7_R1;

public abstract class Packet {
}
