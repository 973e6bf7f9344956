// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the kinds of inventory, and the kinds of slot.
package org.bukkit.event.inventory;

public enum InventoryType {

	CHEST(27, "Chest"),
	DISPENSER(9, "Dispenser"),
	DROPPER(9, "Dropper"),
	FURNACE(3, "Furnace"),
	WORKBENCH(10, "Crafting"),
	CRAFTING(5, "Crafting"),
	ENCHANTING(1, "Enchanting"),
	BREWING(4, "Brewing"),
	PLAYER(36, "Player"),
	CREATIVE(9, "Creative"),
	MERCHANT(3, "Villager"),
	ENDER_CHEST(27, "Ender Chest"),
	ANVIL(3, "Repairing"),
	BEACON(1, "container.beacon"),
	HOPPER(5, "Item Hopper");

	private final int size;
	private final String title;

	InventoryType(int defaultSize, String defaultTitle) {
		size = defaultSize;
		title = defaultTitle;
	}

	public String getDefaultTitle() {
		return title;
	}

	public enum SlotType {
		/** A result slot (crafting, furnace). */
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
		OUTSIDE,
		/** A furnace fuel slot. */
		FUEL
	}
}
