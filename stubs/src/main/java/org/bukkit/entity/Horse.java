// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a horse (also donkey, mule, undead and skeleton horse).
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.InventoryHolder;

public interface Horse extends Animals, Vehicle, InventoryHolder, Tameable {

	enum Color {
		WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN
	}

	void setColor(Color color);

	void setDomestication(int level);

	int getMaxDomestication();

	HorseInventory getInventory();
}
