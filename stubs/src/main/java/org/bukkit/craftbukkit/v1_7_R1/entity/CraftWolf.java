// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftWolf (tameable; target as every creature).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityCreature;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Wolf;

public class CraftWolf extends CraftAnimals implements Wolf {
	public CraftWolf(CraftServer server, EntityCreature entity) {
		super(server, entity);
	}
}
