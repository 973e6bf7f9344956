package net.nortetro.managers;

import net.nortetro.entity.EntityHorseNPC;
import net.nortetro.entity.MCEntityHorseNPC;
import net.nortetro.type.stablemaster.StableMasterNPC;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Entity;

/**
 * Spawns and finds the stable masters' horses, each under an id.
 */
public class HorseNPCManager extends NPCManager {

	/**
	 * @param speed multiplies the speed of the horse's walks
	 */
	public EntityHorseNPC spawnHorseNPC(Location l, String id, StableMasterNPC stableMaster, double speed) {
		EntityHorseNPC horse = new EntityHorseNPC(new MCEntityHorseNPC(((CraftWorld) l.getWorld()).getHandle(), stableMaster));
		horse.setSpeed(speed);
		// Every journey asks for the same id, so a taken id gets a number added to keep horses apart.
		String key = id;
		// With "5" and "5-1" taken, the horse is kept as "5-2".
		for (int i = 1; getNPC(key) != null; i++) {
			key = id + "-" + i;
		}
		spawn(horse, l, key);
		return horse;
	}

	public boolean isHorseNPC(Entity e) {
		// An entity that is no NPC gives a null id, which finds nothing, so the result is false.
		return getNPC(getNPCIdFromEntity(e)) instanceof EntityHorseNPC;
	}
}
