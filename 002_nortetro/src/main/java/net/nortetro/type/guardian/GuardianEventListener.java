package net.nortetro.type.guardian;

import java.util.Iterator;
import java.util.List;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.npclib.entity.EntityHumanNPC;
import net.nortetro.npclib.entity.NPC;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class GuardianEventListener implements Listener {
    private NorteTro plugin;

    public GuardianEventListener(NorteTro plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        LivingEntity e = event.getEntity();

        if (!plugin.manager.isNPC(e)) {
            return;
        }

        NPC npcInfo = plugin.getNpcInfo((EntityHumanNPC) plugin.manager.getNPC(plugin.manager.getNPCIdFromEntity(e)));

        if (!(NPCTypeManager.isGuardian(npcInfo))) {
            return;
        }

        GuardianNPC guard = (GuardianNPC) npcInfo;
        if (guard.isAttacking()) {
            guard.cancelTask();
        }

        //Loop through all living entities in the world
        List<LivingEntity> ents = npcInfo.getNPCEntity().getBukkitEntity().getLocation().getWorld().getLivingEntities();
        Iterator<LivingEntity> it = ents.iterator();
        while (it.hasNext()) {
            LivingEntity le = it.next();
            //If the entity is a wolf with a target
            if (le instanceof Wolf) {
                Wolf wolf = (Wolf) le;
                if (wolf.getTarget() != null && wolf.getTarget().getUniqueId().equals(npcInfo.getNPCEntity().getBukkitEntity().getUniqueId())) {
                    //And the wolf is targeting this guardian NPC
                    //Then let's stop it
                    wolf.setTarget(null);
                }
            } else if (le instanceof Monster) {
                //If the entity is a monster with a target
                Monster m = (Monster) le;
                if (m.getTarget() != null && m.getTarget().getUniqueId().equals(npcInfo.getNPCEntity().getBukkitEntity().getUniqueId())) {
                    //And the monster is targeting this guardian NPC
                    //Then let's stop it
                    m.setTarget(null);
                }
            }
        }
    }
}
