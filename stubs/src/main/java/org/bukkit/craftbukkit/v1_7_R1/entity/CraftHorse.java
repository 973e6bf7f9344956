// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftHorse (variant, color, style, domestication, tameness, saddle/armor inventory).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityHorse;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryHorse;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.inventory.HorseInventory;

public class CraftHorse extends CraftAnimals implements Horse {
	private Variant variant = Variant.HORSE;
	private Color color = Color.WHITE;
	private Style style = Style.NONE;
	private int domestication;
	private int maxDomestication = 100;
	private final CraftInventoryHorse inventory;

	public CraftHorse(CraftServer server, EntityHorse entity) {
		super(server, entity);
		this.inventory = new CraftInventoryHorse(this);
	}

	@Override
	public EntityHorse getHandle() {
		return (EntityHorse) entity;
	}

	public Variant getVariant() {
		return variant;
	}

	public void setVariant(Variant variant) {
		if (variant == null) {
			throw new IllegalArgumentException("Variant cannot be null");
		}
		this.variant = variant;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("Color cannot be null");
		}
		this.color = color;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		if (style == null) {
			throw new IllegalArgumentException("Style cannot be null");
		}
		this.style = style;
	}

	public int getDomestication() {
		return domestication;
	}

	public void setDomestication(int level) {
		if (level < 0) {
			throw new IllegalArgumentException("Domestication level cannot be less than zero");
		}
		if (level > getMaxDomestication()) {
			throw new IllegalArgumentException("Domestication level cannot be greater than the max domestication level");
		}
		this.domestication = level;
	}

	public int getMaxDomestication() {
		return maxDomestication;
	}

	public void setMaxDomestication(int level) {
		if (level <= 0) {
			throw new IllegalArgumentException("Max domestication cannot be zero or less");
		}
		this.maxDomestication = level;
	}

	public HorseInventory getInventory() {
		return inventory;
	}

	@Override
	public EntityType getType() {
		return EntityType.HORSE;
	}
}
