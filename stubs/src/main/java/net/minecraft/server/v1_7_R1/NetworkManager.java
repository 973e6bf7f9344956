// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): NetworkManager (the connection a PlayerConnection sends through; here nothing travels).
package net.minecraft.server.v1_7_R1;

public class NetworkManager {
	public NetworkManager(boolean clientSide) {
	}
}
