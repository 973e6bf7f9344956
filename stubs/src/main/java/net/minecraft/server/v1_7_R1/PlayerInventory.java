// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PlayerInventory (36 slots, 4 armor slots, the held slot,
// the stack carried on the cursor; items kept as Bukkit ItemStacks).
package net.minecraft.server.v1_7_R1;

import org.bukkit.inventory.ItemStack;

public class PlayerInventory {
	public ItemStack[] items = new ItemStack[36];
	public ItemStack[] armor = new ItemStack[4];
	public int itemInHandIndex;
	public EntityHuman player;
	private ItemStack g;

	public PlayerInventory(EntityHuman player) {
		this.player = player;
	}

	public ItemStack getCarried() {
		return this.g;
	}

	public void setCarried(ItemStack stack) {
		this.g = stack;
	}
}
