// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftMonster.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityCreature;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Monster;

public class CraftMonster extends CraftCreature implements Monster {
	public CraftMonster(CraftServer server, EntityCreature entity) {
		super(server, entity);
	}
}
