/*
 * Runs a guardian NPC's attack on one target. attack() first checks the NPC may attack the entity.
 * It then schedules a repeating main-thread task that looks the NPC up by id on every run and
 * stops it through cancelTask once the NPC is gone or dead. Each run moves the NPC off the
 * target's block, walks toward the target beyond 3 blocks, strikes within 5 blocks, and after a
 * kill sends the NPC home. The public fields runAttackLoop, attacking, target and attackTask are
 * shared between attack(), the task and outside callers.
 */
package net.nortetro.type.guardian;

import java.util.logging.Logger;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.NorteTroException;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.scheduler.BukkitTask;

public class GuardianAI {
	
	private GuardianNPC npc;
	/**
	 * Cleared after a kill; from then on each run only checks whether the NPC has reached its
	 * base.
	 */
	public boolean runAttackLoop = true;
	public LivingEntity target;
	public boolean attacking = false;
	public BukkitTask attackTask;
	private final static boolean DEBUG_ATTACK = false;
	private static final Logger log = Logger.getLogger("Minecraft");
	
	/**
	 * Throws when the NPC already reports an AI, so each guardian gets at most one.
	 */
	public GuardianAI(GuardianNPC npc) throws NorteTroException {
		this.npc = npc;
		if (npc.getAI() != null) {
			throw new NorteTroException("You can't re-instantiate a guardian's AI!");
		}
		
	}
	
	/** Starts a repeating attack on the given entity, if the NPC is allowed to attack it. */
	public void attack(LivingEntity e) {
		if (!npc.shouldAttack(e.getType(), e)) {
			return;
		}
		attacking = true;
		target = e;
		// Only the id is captured, so each run fetches the current NPC object from the manager
		// instead of holding this one.
		final int npcId = npc.getId();
		
		// Runs on the main thread, first after 1 tick and then every 20 ticks.
		this.attackTask = Bukkit.getScheduler().runTaskTimer(NorteTro.getNorteTro(), new Runnable() {
			
			public void run() {
				
				NorteTro plugin = NorteTro.getNorteTro();
				
				NPC n = plugin.getNpcInfo((EntityHumanNPC) plugin.manager.getNPC(String.valueOf(npcId)));
				
				if (n == null || n.getNPCEntity().getBukkitEntity().isDead() || (((LivingEntity) n.getNPCEntity().getBukkitEntity()).getHealth() <= 0)) {
					npc.cancelTask();
					return;
				}
				
				if (!NPCTypeManager.isGuardian(n)) {
					try {
						throw new NorteTroException("The NPC was not a guardian! Non-Guardian NPCs cannot attack! ID: " + npcId);
					} catch (NorteTroException e) {
						e.printStackTrace();
					}
				}
				
				GuardianNPC npc = (GuardianNPC) n;
				
				// On the way home after a kill, the task ends once the NPC is within a block of its
				// base.
				if (!runAttackLoop) {
					// A squared distance of 1 or less means the NPC is within one block of its
					// base.
					if (npc.getLocation().distanceSquared(npc.getBaseLocation()) <= 1) {
						npc.cancelTask();
					}
					return;
				}
				
				if (!attacking) {
					return;
				}
				
				Location lN = npc.getLocation();
				Location lT = target.getLocation();
				
				double distance = lN.distanceSquared(lT);
				
				// When NPC and target stand in the same block, the code tries the neighbouring
				// spots x-1, x+1, z-1 and z+1, where both the spot and the block above must be
				// air. For example, from x=10, z=5 it tries (9,5), (11,5), (10,4) and (10,6). If
				// all are blocked it ends back at (10,5) with bad set.
				if ((lN.getBlockX() == lT.getBlockX()) && (lN.getBlockY() == lT.getBlockY()) && lN.getBlockZ() == lT.getBlockZ()) {
					
					Location locNew = lN.clone();
					boolean bad = false;
					
					locNew.setX(locNew.getX() - 1);
					
					Location above = locNew.clone();
					above.setY(above.getY() + 1);
					if (!locNew.getBlock().getType().equals(Material.AIR) || !above.getBlock().getType().equals(Material.AIR)) {
						
						locNew.setX(locNew.getX() + 2);
						above = locNew.clone();
						above.setY(above.getY() + 1);
						if (!locNew.getBlock().getType().equals(Material.AIR) || !above.getBlock().getType().equals(Material.AIR)) {
							
							locNew.setX(locNew.getX() - 1);
							locNew.setZ(locNew.getZ() - 1);
							
							above = locNew.clone();
							above.setY(above.getY() + 1);
							if (!locNew.getBlock().getType().equals(Material.AIR) || !above.getBlock().getType().equals(Material.AIR)) {
								
								locNew.setZ(locNew.getZ() + 2);
								above = locNew.clone();
								above.setY(above.getY() + 1);
								if (!locNew.getBlock().getType().equals(Material.AIR) || !above.getBlock().getType().equals(Material.AIR)) {
									locNew.setZ(locNew.getZ() - 1);
									bad = true;
								}
							}
						}
					}
					
					// The NPC walks to the chosen spot even when bad is set, which is then its own
					// position.
					npc.getNPCEntity().walkTo(locNew);
					distance = bad ? 0 : 1;
				}
				
				// Compares squared distances, so 9 means 3 blocks. lN and lT were read at the
				// start of this run, before any walkTo.
				if (lN.distanceSquared(lT) >= 3 * 3) {
					if (DEBUG_ATTACK) {
						log.info("Pathfinding to the enemy!");
					}
					npc.getNPCEntity().walkTo(target.getLocation());
					
				}
				
				npc.getNPCEntity().lookAtPoint(target.getEyeLocation());
				
				// Within 5 blocks (25 squared) a damage event is fired first. The hit and arm
				// swing happen only if no listener cancels it.
				if (lN.distanceSquared(lT) <= 5 * 5) {
					double dmg = npc.getNPCEntity().calculateEntityAttackDamage(target);
					
					EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(npc.getNPCEntity().getBukkitEntity(), target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, dmg);
					Bukkit.getPluginManager().callEvent(event);
					if (!event.isCancelled()) {
						npc.getNPCEntity().damageEntity(target, dmg);
						npc.getNPCEntity().animateArmSwing();
						if (DEBUG_ATTACK) {
							log.info("Attacked entity for " + dmg + " damage");
						}
					}
				}
				
				// After a kill, the NPC stops attacking and walks home; the runs that follow end the
				// task once it is there.
				if (target.isDead() || target.getHealth() <= 0) {
					if (DEBUG_ATTACK) {
						log.info("The Guardian has killed it's target!");
					}
					// Health is forced to 0 even when the target was already dead, before the NPC
					// turns for home.
					target.setHealth(0);
					runAttackLoop = false;
					
					npc.getNPCEntity().walkTo(npc.getBaseLocation());
				}
			}
		}, 1, 20);
		
	}
	
}
