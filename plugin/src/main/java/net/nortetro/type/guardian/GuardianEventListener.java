/*
 * Reacts to entity deaths. When the dead entity is a human NPC that is a guardian, its attack task
 * is cancelled if it is attacking. Every wolf and monster in its world that targets it, matched by
 * UUID, has its target cleared. Other deaths are ignored.
 */
package net.nortetro.type.guardian;

import java.util.Iterator;
import java.util.List;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class GuardianEventListener implements Listener {
	
	private NorteTro plugin;
	
	public GuardianEventListener(NorteTro p) {
		this.plugin = p;
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		LivingEntity e = event.getEntity();
		// Deaths of entities that are not human NPCs end here before any NPC lookup.
		if (!plugin.manager.isHumanNPC(e)) {
			return;
		}
		
		NPC n = plugin.getNpcInfo((EntityHumanNPC) plugin.manager.getNPC(plugin.manager.getNPCIdFromEntity(e)));
		
		if (!NPCTypeManager.isGuardian(n)) {
			return;
		} else {
			GuardianNPC guard = (GuardianNPC) n;
			// cancelTask runs only while the guardian is attacking.
			if (guard.isAttacking()) {
				guard.cancelTask();
			}
			
			// Eliminate anyone wanting to attack a dead NPC guardian!
			List<LivingEntity> ents = n.getNPCEntity().getBukkitEntity().getLocation().getWorld().getLivingEntities();
			
			for (Iterator<LivingEntity> it = ents.iterator(); it.hasNext();) {
				LivingEntity le = it.next();
				// Wolves get their own branch because Bukkit's Wolf is not a Monster, yet both can
				// hold a target.
				if (le instanceof Wolf) {
					Wolf wolf = (Wolf) le;
					// Matching by UUID compares the underlying entity, whichever wrapper object
					// getTarget returns.
					if (wolf.getTarget() != null && wolf.getTarget().getUniqueId().equals(n.getNPCEntity().getBukkitEntity().getUniqueId())) {
						wolf.setTarget(null);
					}
				} else if (le instanceof Monster) {
					Monster m = (Monster) le;
					if (m.getTarget() != null && m.getTarget().getUniqueId().equals(n.getNPCEntity().getBukkitEntity().getUniqueId())) {
						m.setTarget(null);
					}
				}
			}
		}
	}
	
}
