package net.nortetro.type.guardian;

import java.util.Arrays;
import java.util.List;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.npclib.entity.NPC;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

/**
 * Runnable that checks every guardian with aggro on, walks it back to its base, and picks a
 * target.
 */
public class GuardianTicker implements Runnable{

	private NorteTro plugin;
	private NPC[] npcs;

	public GuardianTicker(NorteTro p) {
		plugin = p;
		npcs = p.npcs.clone();
	}

	@Override
	public void run(){
		// Copied again on each run so NPCs added or removed since the last tick are seen.
		npcs = plugin.npcs.clone();
		for (int i = 0; i < npcs.length; i++){
			NPC n = npcs[i];
			if (npcs[i] == null || n.getNPCEntity().getBukkitEntity().isDead() || !NPCTypeManager.isGuardian(n))
				continue;
			GuardianNPC npc = (GuardianNPC) n;
			if (npc.getAggro()){
				// The radius is used as the half-size of a box on each axis, not as a sphere.
				List<Entity> entities = npc.getNPCEntity().getBukkitEntity().getNearbyEntities(npc.getRadius(), npc.getRadius(), npc.getRadius());
				// Squared distance, so this means more than one block from base.
				if (! npc.isAttacking() && npc.getLocation().distanceSquared(npc.getBaseLocation()) > 1.0)
					npc.getNPCEntity().walkTo(npc.getBaseLocation());
				if (entities.size() > 0){
					Entity[] entityArray = Arrays.copyOf(entities.toArray(), entities.size(), Entity[].class);
					for (int j = 0; j < entityArray.length; j++){
						Entity ent = entityArray[j];
						if (ent instanceof LivingEntity){
							LivingEntity e = (LivingEntity) ent;
							if (npc.shouldAttack(e.getType(), e)){
								// Once an attack starts, the first matching entity in the list
								// stays the target.
								if (npc.isAttacking())
									continue;
								npc.target(e);
							}
						}
					}
				}
			}
		}
	}
}
