// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the kinds of inventory, and the kinds of slot.
package org.bukkit.event.inventory;

public enum InventoryType {

	CHEST("Chest"),
	WORKBENCH("Crafting"),
	CRAFTING("Crafting"),
	PLAYER("Player");

	private final String title;

	InventoryType(String defaultTitle) {
		title = defaultTitle;
	}

	public String getDefaultTitle() {
		return title;
	}

	public enum SlotType {
		/** A result slot (crafting). */
		RESULT,
		/** A crafting grid slot. */
		CRAFTING,
		/** An armor slot of the player's own view. */
		ARMOR,
		/** A regular slot of a container or of the player's storage rows. */
		CONTAINER,
		/** A hotbar slot (player slots 0-8). */
		QUICKBAR,
		/** Outside the window (raw slot -999). */
		OUTSIDE
	}
}
