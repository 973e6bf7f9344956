// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftHorse (colour and domestication are checked, not kept; saddle/armor inventory).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityHorse;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryHorse;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.HorseInventory;

public class CraftHorse extends CraftAnimals implements Horse {
	private final CraftInventoryHorse inventory;

	public CraftHorse(CraftServer server, EntityHorse entity) {
		super(server, entity);
		this.inventory = new CraftInventoryHorse(this);
	}

	@Override
	public EntityHorse getHandle() {
		return (EntityHorse) entity;
	}

	public void setColor(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("Color cannot be null");
		}
	}

	public void setDomestication(int level) {
		if (level < 0) {
			throw new IllegalArgumentException("Domestication level cannot be less than zero");
		}
		if (level > getMaxDomestication()) {
			throw new IllegalArgumentException("Domestication level cannot be greater than the max domestication level");
		}
	}

	public int getMaxDomestication() {
		// Fixed at 100 here; a real horse returns its stored maximum, which is 100 by default but
		// can be changed with setMaxDomestication.
		return 100;
	}

	public HorseInventory getInventory() {
		return inventory;
	}

	@Override
	public EntityType getType() {
		return EntityType.HORSE;
	}
}
