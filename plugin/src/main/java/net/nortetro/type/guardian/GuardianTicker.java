/*
 * On each run, handles every living, aggressive guardian among the plugin's NPCs. An idle guardian
 * is walked back to its base. Nearby living entities are then tested against its flags, and a
 * match becomes its target. Null, dead, non-guardian and non-aggressive NPCs are skipped.
 */
package net.nortetro.type.guardian;

import java.util.Arrays;
import java.util.List;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.NPC;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class GuardianTicker implements Runnable {
	private NorteTro plugin;
	public GuardianTicker(NorteTro p) {
		plugin = p;
	}

	@Override
	public void run() {
		for (NPC n : plugin.npcs) {
			if (n == null) continue;
			else if (n.getNPCEntity().getBukkitEntity().isDead()) continue;	//skip if the entity is dead
			else if (!NPCTypeManager.isGuardian(n)) continue;
			
			GuardianNPC npc = (GuardianNPC) n;
			
			if (!npc.getAggro()) continue;
			// Searches a box reaching radius blocks out on each axis around the guardian.
			List<Entity> entities = npc.getNPCEntity().getBukkitEntity().getNearbyEntities(npc.getRadius(), npc.getRadius(), npc.getRadius());
			
			if (!npc.isAttacking()) {
				// A squared distance above 1 means more than one block from base. A guardian that
				// is attacking is not sent back.
				if (npc.getLocation().distanceSquared(npc.getBaseLocation()) > 1) {
					npc.getNPCEntity().walkTo(npc.getBaseLocation());
				}
			}
			
			if (entities.size() <= 0) continue;
			
			// Iterates over a typed array copy of the list.
			Entity[] entityArray = Arrays.copyOf(entities.toArray(), entities.size(), Entity[].class);
			
			for (Entity ent : entityArray) {
				if (ent instanceof LivingEntity) {
					LivingEntity e = (LivingEntity) ent;
					if (npc.shouldAttack(e.getType(), e)) {
						// Rechecked for each entity, so once an attack is running the remaining
						// matches in this pass are passed over.
						if (npc.isAttacking()) continue;
						npc.target(e);
					} else {
						continue;
					}
				} else {
					continue;
				}
			}
		}
	}

}
