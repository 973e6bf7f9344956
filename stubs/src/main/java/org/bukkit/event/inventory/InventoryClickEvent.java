// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a player clicks a slot of an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {

	private static final HandlerList handlers = new HandlerList();
	private final ClickType click;
	private final InventoryAction action;
	private SlotType slot_type;
	private int whichSlot;
	private int rawSlot;
	private ItemStack current = null;
	private int hotbarKey = -1;

	/** slot is the raw slot of the view. */
	public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click,
			InventoryAction action) {
		super(view);
		this.slot_type = type;
		this.rawSlot = slot;
		this.whichSlot = view.convertSlot(slot);
		this.click = click;
		this.action = action;
	}

	/** For NUMBER_KEY clicks: key is the hotbar button (0-8). */
	public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click,
			InventoryAction action, int key) {
		this(view, type, slot, click, action);
		this.hotbarKey = key;
	}

	public SlotType getSlotType() {
		return slot_type;
	}

	public ItemStack getCursor() {
		return getView().getCursor();
	}

	/** The stack in the clicked slot; null for a click outside the window. */
	public ItemStack getCurrentItem() {
		if (slot_type == SlotType.OUTSIDE) {
			return current;
		}
		return getView().getItem(rawSlot);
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

	public void setCurrentItem(ItemStack stack) {
		if (slot_type == SlotType.OUTSIDE) {
			current = stack;
		} else {
			getView().setItem(rawSlot, stack);
		}
	}

	/** The slot index within its own inventory (top or bottom). */
	public int getSlot() {
		return whichSlot;
	}

	/** The slot index within the whole view. */
	public int getRawSlot() {
		return rawSlot;
	}

	public int getHotbarButton() {
		return hotbarKey;
	}

	public InventoryAction getAction() {
		return action;
	}

	public ClickType getClick() {
		return click;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
