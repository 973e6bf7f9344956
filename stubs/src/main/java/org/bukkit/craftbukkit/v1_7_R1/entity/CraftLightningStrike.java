// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftLightningStrike.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityLightning;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LightningStrike;

public class CraftLightningStrike extends CraftEntity implements LightningStrike {
	public CraftLightningStrike(CraftServer server, EntityLightning entity) {
		super(server, entity);
	}

	public EntityType getType() {
		return EntityType.LIGHTNING;
	}
}
