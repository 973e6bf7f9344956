// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a player clicks a slot of an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {

	private static final HandlerList handlers = new HandlerList();
	private final ClickType click;
	private final SlotType slot_type;
	private final int whichSlot;
	private final int rawSlot;

	/** slot is the raw slot of the view. */
	public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click,
			InventoryAction action) {
		super(view);
		this.slot_type = type;
		this.rawSlot = slot;
		this.whichSlot = view.convertSlot(slot);
		// The action argument is ignored here; Bukkit keeps it for getAction().
		this.click = click;
	}

	public SlotType getSlotType() {
		return slot_type;
	}

	public ItemStack getCursor() {
		return getView().getCursor();
	}

	/** The stack in the clicked slot; null for a click outside the window. */
	public ItemStack getCurrentItem() {
		return slot_type == SlotType.OUTSIDE ? null : getView().getItem(rawSlot);
	}

	public boolean isRightClick() {
		return click.isRightClick();
	}

	public boolean isLeftClick() {
		return click.isLeftClick();
	}

	public boolean isShiftClick() {
		return click.isShiftClick();
	}

	@Deprecated
	public void setCursor(ItemStack stack) {
		getView().setCursor(stack);
	}

	/** The slot index within its own inventory (top or bottom). */
	public int getSlot() {
		return whichSlot;
	}

	/** The slot index within the whole view. */
	public int getRawSlot() {
		return rawSlot;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
