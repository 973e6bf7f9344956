package net.nortetro.type.guardian;

import com.topcat.npclib.entity.HumanNPC;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import net.nortetro.NPCData;
import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class GuardianEventListener implements Listener {

	private NorteTro plugin;
	private final static Logger log = Logger.getLogger("Minecraft");
	
	public GuardianEventListener(NorteTro p)
	{
		this.plugin = p;
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event)
	{
		LivingEntity e = event.getEntity();
		// Only NPC deaths matter here.
		if(!plugin.manager.isNPC(e)) return;
		
		// Maps the entity to its NPC id, then to the HumanNPC, then to the plugin's data for it.
		NPCData n = plugin.getNpcInfo((HumanNPC) plugin.manager.getNPC(plugin.manager.getNPCIdFromEntity(e)));
		
		if(!NPCTypeManager.isGuardian(n)) return;
		
		GuardianNPCData guard = (GuardianNPCData) n;
		
		// Stops the guardian's running attack task so it does not act after the guardian has died.
		if(guard.isAttacking()) guard.cancelTask();
		
		// Clear the target of every wolf and monster that was targeting the dead guardian
		List<LivingEntity> ents = n.npc.getBukkitEntity().getLocation().getWorld().getLivingEntities();
		Iterator<LivingEntity> it = ents.iterator();
		while(it.hasNext())
		{
			LivingEntity le = it.next();
			if(le instanceof Wolf)
			{
				Wolf wolf = (Wolf) le;
				// Targets are matched by unique id against the dead guardian's entity.
				if(wolf.getTarget() != null && wolf.getTarget().getUniqueId().equals(n.npc.getBukkitEntity().getUniqueId())){
					wolf.setTarget(null);
				}
			} else if (le instanceof Monster) {
				Monster m = (Monster) le;
				if(m.getTarget() != null && m.getTarget().getUniqueId().equals(n.npc.getBukkitEntity().getUniqueId())){
					m.setTarget(null);
				}
			}
		}
	}
	
}
