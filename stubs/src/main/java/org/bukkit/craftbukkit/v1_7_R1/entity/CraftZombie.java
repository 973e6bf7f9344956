// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftZombie (zombie and zombie pigman).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityCreature;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Zombie;

public class CraftZombie extends CraftMonster implements Zombie {
	public CraftZombie(CraftServer server, EntityCreature entity) {
		super(server, entity);
	}
}
