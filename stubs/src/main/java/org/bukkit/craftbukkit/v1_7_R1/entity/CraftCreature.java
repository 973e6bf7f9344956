// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftCreature (a mob with a target).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityCreature;
import net.minecraft.server.v1_7_R1.EntityLiving;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;

public class CraftCreature extends CraftLivingEntity implements Creature {
	public CraftCreature(CraftServer server, EntityCreature entity) {
		super(server, entity);
	}

	@Override
	public EntityCreature getHandle() {
		return (EntityCreature) entity;
	}

	public void setTarget(LivingEntity target) {
		if (target == null) {
			getHandle().setGoalTarget(null);
		} else if (target instanceof CraftLivingEntity) {
			getHandle().setGoalTarget(((CraftLivingEntity) target).getHandle());
		}
	}

	public LivingEntity getTarget() {
		EntityLiving target = getHandle().getGoalTarget();
		return target == null ? null : (LivingEntity) target.getBukkitEntity();
	}
}
