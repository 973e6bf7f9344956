// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftEventFactory, where the server fires the events of damage, death and dismounting.
package org.bukkit.craftbukkit.v1_7_R1.event;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.server.v1_7_R1.Entity;
import net.minecraft.server.v1_7_R1.EntityHuman;
import net.minecraft.server.v1_7_R1.EntityLiving;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.ItemStack;

public final class CraftEventFactory {
	private CraftEventFactory() {
	}

	/**
	 * Damages an entity: fires EntityDamageByEntityEvent (damager given) or EntityDamageEvent;
	 * unless cancelled, lowers the health by the event's damage, and at 0 the entity dies.
	 * Returns whether damage was dealt.
	 */
	public static boolean damage(EntityLiving damagee, Entity damager, DamageCause cause, double amount) {
		if (!damagee.isAlive()) {
			return false;
		}
		CraftServer server = damagee.world.getServer();
		EntityDamageEvent event;
		if (damager != null) {
			event = new EntityDamageByEntityEvent(damager.getBukkitEntity(), damagee.getBukkitEntity(), cause, amount);
		} else {
			event = new EntityDamageEvent(damagee.getBukkitEntity(), cause, amount);
		}
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		synchronized (damagee) {
			if (!damagee.isAlive()) {
				return false;
			}
			float health = damagee.getHealth() - (float) event.getDamage();
			damagee.setHealth(health);
			if (damagee.getHealth() > 0.0F) {
				return true;
			}
		}
		handleDeath(damagee);
		return true;
	}

	/**
	 * The entity's health reached 0: fires EntityDeathEvent (a player's inventory is emptied)
	 * and removes the entity from its world. A player stays dead until it respawns.
	 */
	public static void handleDeath(EntityLiving entity) {
		CraftServer server = entity.world.getServer();
		CraftLivingEntity bukkit = (CraftLivingEntity) entity.getBukkitEntity();
		if (entity instanceof EntityHuman) {
			Arrays.fill(((EntityHuman) entity).inventory.items, null);
			Arrays.fill(((EntityHuman) entity).inventory.armor, null);
		}
		entity.setHealth(0.0F);
		// CraftBukkit fires a PlayerDeathEvent for a player, listing its items as drops; here
		// every death fires an EntityDeathEvent with no drops and 0 experience.
		server.getPluginManager().callEvent(new EntityDeathEvent(bukkit, new ArrayList<ItemStack>(), 0));
		entity.world.removeEntity(entity);
	}

	/**
	 * The rider leaves its vehicle: fires VehicleExitEvent when the vehicle is a Vehicle and the
	 * rider a LivingEntity. Returns false (rider stays seated) if the event was cancelled.
	 */
	public static boolean dismount(Entity rider) {
		Entity vehicle = rider.vehicle;
		if (vehicle == null) {
			return false;
		}
		CraftEntity v = vehicle.getBukkitEntity();
		CraftEntity r = rider.getBukkitEntity();
		if (v instanceof Vehicle && r instanceof LivingEntity) {
			VehicleExitEvent event = new VehicleExitEvent((Vehicle) v, (LivingEntity) r);
			rider.world.getServer().getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				return false;
			}
		}
		if (rider.vehicle == vehicle) {
			vehicle.passenger = null;
			rider.vehicle = null;
			rider.setPosition(vehicle.locX, vehicle.locY, vehicle.locZ);
			rider.onGround = true;
		}
		return true;
	}
}
