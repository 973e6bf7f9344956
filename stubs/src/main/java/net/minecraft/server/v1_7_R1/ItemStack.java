// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): ItemStack (the server's item stack: item id, count, damage).
package net.minecraft.server.v1_7_R1;

public final class ItemStack {
	/**
	 * The arguments are dropped here; the server's stack keeps them.
	 */
	public ItemStack(int id, int count, int damage) {
	}
}
