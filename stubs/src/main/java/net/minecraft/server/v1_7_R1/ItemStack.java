// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): ItemStack (the server's item stack: item id, count, damage).
package net.minecraft.server.v1_7_R1;

public final class ItemStack {
	public int count;
	private final int id;
	private int damage;

	public ItemStack(int id, int count, int damage) {
		this.id = id;
		this.count = count;
		this.damage = damage;
	}

	@Override
	public String toString() {
		return this.count + "x" + this.id + "@" + this.damage;
	}
}
