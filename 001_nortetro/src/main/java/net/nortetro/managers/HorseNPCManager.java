package net.nortetro.managers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_7_R1.World;
import net.nortetro.entity.EntityHorseNPC;
import net.nortetro.entity.MCEntityHorseNPC;
import net.nortetro.type.stablemaster.StableMasterNPC;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Entity;

/**
 * Spawns and finds the stable masters' horses, each under an id.
 */
public class HorseNPCManager {

	private HashMap<String, EntityHorseNPC> horses = new HashMap<String, EntityHorseNPC>();

	/**
	 * @param speed multiplies the speed of the horse's walks
	 */
	public EntityHorseNPC spawnHorseNPC(Location l, String id, StableMasterNPC stableMaster, double speed) {
		World world = ((CraftWorld) l.getWorld()).getHandle();
		MCEntityHorseNPC entity = new MCEntityHorseNPC(world, stableMaster);
		entity.setPositionRotation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
		world.addEntity(entity);
		EntityHorseNPC horse = new EntityHorseNPC(entity);
		horse.setSpeed(speed);
		// Every journey asks for the same id, so a taken id gets a number added to keep horses apart.
		String key = id;
		for (int i = 1; horses.containsKey(key); i++) {
			key = id + "-" + i;
		}
		horses.put(key, horse);
		return horse;
	}

	public EntityHorseNPC getNPC(String id) {
		return horses.get(id);
	}

	/** Null when the entity is no horse of this manager. */
	public String getNPCIdFromEntity(Entity e) {
		for (Map.Entry<String, EntityHorseNPC> entry : horses.entrySet()) {
			if (entry.getValue().getBukkitEntity().getUniqueId().equals(e.getUniqueId())) {
				return entry.getKey();
			}
		}
		return null;
	}

	public boolean isHorseNPC(Entity e) {
		return getNPCIdFromEntity(e) != null;
	}

	public void despawnById(String id) {
		EntityHorseNPC horse = horses.remove(id);
		if (horse != null) {
			horse.getMCEntity().world.removeEntity(horse.getMCEntity());
		}
	}
}
