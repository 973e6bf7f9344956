// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the kinds of inventory click.
package org.bukkit.event.inventory;

/**
 * Lacks Bukkit's isKeyboardClick() and isCreativeAction().
 */
public enum ClickType {

	LEFT,
	SHIFT_LEFT,
	RIGHT,
	SHIFT_RIGHT,
	WINDOW_BORDER_LEFT,
	WINDOW_BORDER_RIGHT,
	MIDDLE,
	NUMBER_KEY,
	DOUBLE_CLICK,
	DROP,
	CONTROL_DROP,
	CREATIVE,
	UNKNOWN;

	public boolean isRightClick() {
		return (this == ClickType.RIGHT) || (this == ClickType.SHIFT_RIGHT);
	}

	public boolean isLeftClick() {
		return (this == ClickType.LEFT) || (this == ClickType.SHIFT_LEFT) || (this == ClickType.DOUBLE_CLICK)
				|| (this == ClickType.CREATIVE);
	}

	public boolean isShiftClick() {
		return (this == ClickType.SHIFT_LEFT) || (this == ClickType.SHIFT_RIGHT)
				|| (this == ClickType.CONTROL_DROP);
	}
}
