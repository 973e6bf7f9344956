// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftAgeable (the stand-in's creatures are adults and do not age).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityCreature;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Ageable;

public class CraftAgeable extends CraftCreature implements Ageable {

	public CraftAgeable(CraftServer server, EntityCreature entity) {
		super(server, entity);
	}

	/**
	 * Does nothing here, as does setAdult; CraftBukkit locks the mob's age or makes it an adult.
	 */
	public void setAgeLock(boolean lock) {
	}

	public void setAdult() {
	}
}
