// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a horse (also donkey, mule, undead and skeleton horse).
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.InventoryHolder;

public interface Horse extends Animals, Vehicle, InventoryHolder, Tameable {

	enum Variant {
		HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE
	}

	enum Color {
		WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN
	}

	enum Style {
		NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS
	}

	Variant getVariant();

	void setVariant(Variant variant);

	Color getColor();

	void setColor(Color color);

	Style getStyle();

	void setStyle(Style style);

	/** 0 ..getMaxDomestication(). */
	int getDomestication();

	void setDomestication(int level);

	int getMaxDomestication();

	void setMaxDomestication(int level);

	HorseInventory getInventory();
}
