/*
 * Holds where a trader item came from: its TraderTask, its slot and raw slot, and which inventory
 * of the view it sits in, with no setters after construction.
 */
package net.nortetro.type.trader;

public class ItemOrigin {

	private TraderTask task;
	private int slot;
	private int rawSlot;
	/**
	 * Meant to hold UPPER_INVENTORY or LOWER_INVENTORY; the constructor does not check the value.
	 */
	private int inventory; // 0 for top inv, 1 for bottom
	public static final int UPPER_INVENTORY = 0;
	public static final int LOWER_INVENTORY = 1;
	
	public ItemOrigin(TraderTask t, int slot, int rawSlot, int inv)
	{
		this.task = t;
		this.slot = slot;
		this.rawSlot = rawSlot;
		this.inventory = inv;
	}
	
	public TraderTask getTask()
	{
		return task;
	}
	
	public int getSlot()
	{
		return slot;
	}
	
	public int getRawSlot()
	{
		return this.rawSlot;
	}
	
	public int getInventory()
	{
		return this.inventory;
	}
	
}
