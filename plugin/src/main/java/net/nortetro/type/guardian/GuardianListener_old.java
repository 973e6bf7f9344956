/*
 * Runs a background thread that, while the plugin stays enabled, repeatedly scans the plugin's NPC
 * array and makes each guardian NPC chase nearby entities it should attack. Targets closer than
 * 2.0 blocks are also hit for 2 damage, and the guardian walks back to its stored location once
 * the target dies.
 */
package net.nortetro.type.guardian;

import java.util.Iterator;
import java.util.List;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.entity.NPC;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class GuardianListener_old extends Thread
{

	NorteTro plugin;
	public GuardianListener_old(NorteTro n)
	{
		this.plugin = n;
	}
	
	public void run()
	{
		while(plugin.isEnabled())
		{
			// The array is read once per pass, so the loop below works on that one reference.
			NPC[] npcs = plugin.npcs;
			for(int i = 0; i < npcs.length; i++)
			{
				if(!NPCTypeManager.isGuardian(npcs[i])) continue;
				
				GuardianNPCData npc = (GuardianNPCData) npcs[i];
				
				// The search box reaches 5 blocks from the NPC on each axis.
				List<Entity> entities = npc.npc.getBukkitEntity().getNearbyEntities(5, 5, 5);
				
				if(entities.size() > 0)
				{
					Iterator<Entity> it = entities.iterator();
					while(it.hasNext())
					{
						Entity e = it.next();
						
						if(npc.shouldAttack(e.getType()))
						{
							if(getDistance(npc.npc.getBukkitEntity(), e) < 2.0)
							{
								npc.npc.walkTo(e.getLocation());
								LivingEntity lE = (LivingEntity) e;
								lE.damage(2, npc.npc.getBukkitEntity());
								if(lE.isDead() || lE.getHealth() <= 0) npc.npc.walkTo(npc.getLocation());
							} else {
								npc.npc.walkTo(e.getLocation());
							}
						}
					}
				}
			}
			
			try
			{
				// Pauses 50 ms between passes; an interrupt is only printed and the loop keeps
				// running.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public double getDistance(Entity entity1, Entity entity2) {
		  Location l1 = entity1.getLocation();
		  Location l2 = entity2.getLocation();
		  
		  // Pythagorus - A^2 + B^2 = C^2
		  double h = Math.sqrt(Math.pow(Math.abs(l1.getX() - l2.getX()), 2) + Math.pow(Math.abs(l1.getZ() - l2.getZ()), 2));
		  
		  // The Vertical component. (Height between the two).
		  double v = Math.abs(l1.getY() - l2.getY());
		  
		  // Pythagorus - A^2 + B^2 = C^2
		  double t = Math.sqrt(Math.pow(h, 2) + Math.pow(v, 2));
		  return t;
		}
}
