// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftItemStack (the copy of a Bukkit stack into the server's stack).
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack extends ItemStack {
	private CraftItemStack() {
	}

	/** The server's copy of a Bukkit stack; null for null or air. */
	public static net.minecraft.server.v1_7_R1.ItemStack asNMSCopy(ItemStack original) {
		if (original == null || original.getType() == null || original.getType() == Material.AIR) {
			return null;
		}
		// CraftBukkit also copies the item meta here; this stub keeps only id, amount and
		// durability.
		return new net.minecraft.server.v1_7_R1.ItemStack(original.getTypeId(), original.getAmount(), original.getDurability());
	}
}
