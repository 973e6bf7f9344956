package net.nortetro.type.guardian;

import java.util.logging.Logger;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.NorteTroException;
import net.nortetro.npclib.entity.EntityHumanNPC;
import net.nortetro.npclib.entity.NPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.scheduler.BukkitTask;

public class GuardianAI {
    private GuardianNPC npc;

    public boolean runAttackLoop = true;      //A kill switch for the attack loop
    public LivingEntity target;
    public boolean attacking = false;         //Keeps track of the NPC's attack state
    public BukkitTask attackTask;

    private static final boolean DEBUG_ATTACK = false;
    private static final Logger log = Logger.getLogger("Minecraft");

    public GuardianAI(GuardianNPC npc) throws NorteTroException {
        this.npc = npc;
        if (npc.getAI() != null) {
            throw new NorteTroException("You can't re-instantiate a guardian's AI!");
        }
    }

    public void attack(final LivingEntity entity) {
        if (!npc.shouldAttack(entity.getType(), entity)) {
            return;
        }

        attacking = true;
        this.target = entity;

        final int npcId = npc.getId();

        attackTask = Bukkit.getScheduler().runTaskTimerAsynchronously(NorteTro.getNorteTro(), new Runnable() {
            @Override
            public void run() {


                NorteTro plugin = NorteTro.getNorteTro();
                NPC npcInfo = plugin.getNpcInfo((EntityHumanNPC) plugin.manager.getNPC(String.valueOf(npcId)));

                if (npcInfo == null || npcInfo.getNPCEntity().getBukkitEntity().isDead() || ((LivingEntity) npcInfo.getNPCEntity().getBukkitEntity()).getHealth() <= 0.0) {
                    GuardianAI.this.npc.cancelTask();
                    return;
                }

                if (!(NPCTypeManager.isGuardian(npcInfo))) {
                    //This should never happen
                    try {
                        throw new NorteTroException("The NPC was not a guardian! Non-Guardian NPCs cannot attack! ID: " + npcId);
                    } catch (NorteTroException e) {
                        e.printStackTrace();
                    }
                }

                GuardianNPC npc = (GuardianNPC) npcInfo;
                if (!GuardianAI.this.runAttackLoop) {
                    return;
                }

                if (!GuardianAI.this.attacking) {
                    return;
                }

                Location npcLocation = npc.getLocation();
                Location targetLocation = GuardianAI.this.target.getLocation();

                //If the NPC stands in the target's block, move it to a free neighbouring block
                double distance = npcLocation.distanceSquared(targetLocation);
                if (npcLocation.getBlockX() == targetLocation.getBlockX() && npcLocation.getBlockY() == targetLocation.getBlockY() &&
                        npcLocation.getBlockZ() == targetLocation.getBlockZ()) {
                    //NPC is inside of the normal target square

                    Location locNew = npcLocation.clone();
                    boolean bad = false;
                    locNew.setX(locNew.getX() - 1);
                    Location above = locNew.clone();
                    above.setY(above.getY() + 1);
                    if (locNew.getBlock().getType().equals(Material.AIR) &&
                            above.getBlock().getType().equals(Material.AIR)) {
                    } else {
                        locNew.setX(locNew.getX() + 2);
                        above = locNew.clone();
                        above.setY(above.getY() + 1);
                        if (!locNew.getBlock().getType().equals(Material.AIR) ||
                                !above.getBlock().getType().equals(Material.AIR)) {
                            locNew.setX(locNew.getX() - 1);
                            locNew.setZ(locNew.getZ() - 1);

                            above = locNew.clone();
                            above.setY(above.getY() + 1);
                            if (!locNew.getBlock().getType().equals(Material.AIR) ||
                                    !above.getBlock().getType().equals(Material.AIR)) {
                                locNew.setZ(locNew.getZ() + 2);

                                above = locNew.clone();
                                above.setY(above.getY() + 1);
                                if (!locNew.getBlock().getType().equals(Material.AIR) ||
                                        !above.getBlock().getType().equals(Material.AIR)) {
                                    //All four neighbouring blocks are obstructed
                                    locNew.setZ(locNew.getZ() - 1);
                                    bad = true;
                                }
                            }
                        }
                    }

                    npc.getNPCEntity().walkTo(locNew);

                    if (DEBUG_ATTACK) {
                        log.info("NPC Location: " + npcLocation);
                        log.info("Location 1: " + locNew);
                        log.info("Location 2: " + above);
                        log.info("All four locations filled. Ignoring attack with target square.");
                    }

                    distance = bad ? 0 : 1;
                }

                if (npcLocation.distanceSquared(targetLocation) >= 9) {
                    //NPC is outside of the distance-squared 9 circle
                    npc.getNPCEntity().walkTo(GuardianAI.this.target.getLocation());

                    if (DEBUG_ATTACK) {
                        log.info("NPC is outside of the distance-squared 9 circle. Walking towards target.");
                    }
                }

                if (DEBUG_ATTACK) {
                    log.info("Calc Distance: " + distance);
                }

                npc.getNPCEntity().lookAtPoint(GuardianAI.this.target.getEyeLocation());
                if (npcLocation.distanceSquared(targetLocation) <= 25) {
                    double dmg = npc.getNPCEntity().calculateEntityAttackDamage(GuardianAI.this.target);

                    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(npc.getNPCEntity().getBukkitEntity(),
                            GuardianAI.this.target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, dmg);
                    Bukkit.getPluginManager().callEvent(event);

                    if (!event.isCancelled()) {
                        npc.getNPCEntity().damageEntity(GuardianAI.this.target, dmg);
                        npc.getNPCEntity().animateArmSwing();
                    }
                }

                if (GuardianAI.this.target.isDead() || GuardianAI.this.target.getHealth() <= 0) {
                    GuardianAI.this.target.setHealth(0);
                    GuardianAI.this.runAttackLoop = false;

                    npc.getNPCEntity().walkTo(npc.getBaseLocation());

                    while (true) {
                        //Wait until the NPC has walked back to its base location
                        if (npc.getNPCEntity().getBukkitEntity().getLocation().equals(npc.getBaseLocation())) {
                            break;
                        }

                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    npc.cancelTask();
                }
            }
        }, 0 + 1L, 20L);
    }
}
