// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftAgeable (age below 0 is a baby).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityCreature;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Ageable;

public class CraftAgeable extends CraftCreature implements Ageable {
	private int age;

	public CraftAgeable(CraftServer server, EntityCreature entity) {
		super(server, entity);
	}

	public void setAge(int age) {
		this.age = age;
	}

	/** Stops the age from changing; the stand-in's age changes only by setAge. */
	public void setAgeLock(boolean lock) {
	}

	public void setAdult() {
		if (!isAdult()) {
			setAge(0);
		}
	}

	public boolean isAdult() {
		return age >= 0;
	}
}
