// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftHumanEntity (name, inventory, open view, cursor, op and permissions).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityHuman;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {
	private final CraftInventoryPlayer inventory;
	private final CraftInventoryView defaultView;
	private CraftInventoryView openView;

	public CraftHumanEntity(CraftServer server, EntityHuman entity) {
		super(server, entity);
		this.inventory = new CraftInventoryPlayer(entity.inventory, this);
		this.defaultView = new CraftInventoryView(this, new CraftInventoryCrafting(this), inventory);
	}

	@Override
	public EntityHuman getHandle() {
		return (EntityHuman) entity;
	}

	public String getName() {
		return getHandle().getName();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public CraftInventoryView getOpenInventory() {
		return openView == null ? defaultView : openView;
	}

	/** Opens a view of the inventory over this human's own; fires InventoryOpenEvent (cancelled: null). */
	public InventoryView openInventory(Inventory inv) {
		if (inv == null) {
			throw new IllegalArgumentException("Inventory cannot be null");
		}
		if (openView != null) {
			closeInventory();
		}
		CraftInventoryView view = new CraftInventoryView(this, inv, inventory);
		InventoryOpenEvent event = new InventoryOpenEvent(view);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return null;
		}
		openView = view;
		return view;
	}

	/** Closes the open view (InventoryCloseEvent); the stack on the cursor goes back into the inventory. */
	public void closeInventory() {
		CraftInventoryView view = openView;
		if (view != null) {
			server.getPluginManager().callEvent(new InventoryCloseEvent(view));
			if (openView == view) {
				openView = null;
			}
		}
		// Here the cursor stack is put back into the inventory; in the game, closing a container
		// drops the carried stack into the world instead.
		ItemStack cursor = getHandle().inventory.getCarried();
		if (cursor != null) {
			getHandle().inventory.setCarried(null);
			inventory.addItem(cursor);
		}
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/** The stack on the cursor; nothing is an AIR stack of 0. */
	public ItemStack getItemOnCursor() {
		ItemStack s = getHandle().inventory.getCarried();
		return s == null ? new ItemStack(Material.AIR, 0) : s;
	}

	public void setItemOnCursor(ItemStack item) {
		if (item == null || item.getType() == Material.AIR || item.getAmount() <= 0) {
			getHandle().inventory.setCarried(null);
		} else {
			getHandle().inventory.setCarried(item.clone());
		}
	}

	public boolean isOp() {
		return server.isOp(getName());
	}

	public void setOp(boolean value) {
		server.setOp(getName(), value);
	}

	/** An op has every permission; anyone else those granted to the name. */
	public boolean hasPermission(String name) {
		if (name == null) {
			throw new IllegalArgumentException("Permission name cannot be null");
		}
		// An op passes every check here; in Bukkit an op still lacks permissions whose default is
		// NOT_OP and any permission explicitly set to false.
		return isOp() || server.hasGrantedPermission(getName(), name);
	}

	@Override
	public double getEyeHeight() {
		return 1.62D;
	}

	@Override
	public EntityType getType() {
		return EntityType.PLAYER;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{name=" + getName() + "}";
	}
}
