// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftWolf (tameable; target as every creature).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityCreature;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Wolf;

public class CraftWolf extends CraftAnimals implements Wolf {
	private boolean tamed;
	private AnimalTamer owner;

	public CraftWolf(CraftServer server, EntityCreature entity) {
		super(server, entity);
	}

	public boolean isTamed() {
		return tamed;
	}

	public void setTamed(boolean tame) {
		this.tamed = tame;
		if (!tame) {
			this.owner = null;
		}
		// A tamed wolf has 20 health, a wild one 8.
		setMaxHealth(tame ? 20.0D : 8.0D);
	}

	public AnimalTamer getOwner() {
		return owner;
	}

	public void setOwner(AnimalTamer tamer) {
		this.owner = tamer;
		if (tamer != null) {
			setTamed(true);
		}
	}
}
