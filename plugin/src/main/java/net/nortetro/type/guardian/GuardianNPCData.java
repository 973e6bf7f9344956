/*
 * Holds one guardian NPC's state: the entity types, player names and faction ids it is flagged
 * against, a radius, a base location fixed at construction, and a repeating attack task. target or
 * attack checks the victim's type against the entity flags, then starts a scheduler timer. Each
 * second the timer walks the NPC toward the target, faces it and deals 1 damage when close enough.
 * After a kill the NPC walks back to base, and the task cancels itself once it arrives. cancelTask
 * resets attacking and runAttackLoop so a later attack can start; attack itself consults only the
 * entity-type flags.
 */
package net.nortetro.type.guardian;

import com.massivecraft.factions.Faction;

import java.util.ArrayList;
import java.util.logging.Logger;

import net.nortetro.NPCTypeManager;
import net.nortetro.NorteTro;
import net.nortetro.NorteTroException;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.scheduler.BukkitTask;

public class GuardianNPCData extends NPC
{
	/**
	 * Same length as AVAILABLE_ENTITY_FLAGS. Null slots are free, and addEntityFlag keeps each type in at
	 * most one slot.
	 */
	private EntityType[] entityFlags;
	/**
	 * Player names; addPlayerFlag keeps them free of duplicates.
	 */
	private ArrayList<String> playerFlags;
	/**
	 * Faction ids taken from Faction.getId(); addFactionFlag keeps them free of duplicates.
	 */
	private ArrayList<String> factionFlags;
	public static final EntityType[] AVAILABLE_ENTITY_FLAGS = new EntityType[] {
		EntityType.BAT, EntityType.BLAZE, EntityType.CAVE_SPIDER,
		EntityType.CHICKEN, EntityType.COW, EntityType.CREEPER,
		EntityType.ENDER_DRAGON, EntityType.ENDERMAN,
		EntityType.GHAST, EntityType.GIANT, EntityType.IRON_GOLEM,
		EntityType.MAGMA_CUBE, EntityType.MUSHROOM_COW, EntityType.OCELOT,
		EntityType.PIG, EntityType.PIG_ZOMBIE, EntityType.SHEEP,
		EntityType.SILVERFISH, EntityType.SKELETON, EntityType.SLIME,
		EntityType.SNOWMAN, EntityType.SPIDER, EntityType.SQUID,
		EntityType.VILLAGER, EntityType.WITHER, EntityType.WOLF,
		EntityType.ZOMBIE
	};
	/**
	 * Set by target and attack and dereferenced on every timer run, so it must be non-null while
	 * the task runs.
	 */
	public LivingEntity target;
	/**
	 * Only flipped by aggro() and read by getAggro here.
	 */
	private boolean aggro = false;
	/**
	 * True from a started attack until cancelTask; while it is set, target() ignores new targets.
	 */
	private boolean attacking = false;
	/**
	 * Null until attack first starts a task; cancelTask does nothing while it is null.
	 */
	private BukkitTask attackTask;
	private int radius;
	private Location base;
	/**
	 * True while chasing; set false after a kill so runs only check for arrival at base;
	 * cancelTask restores it.
	 */
	private boolean runAttackLoop = true;
	private static final boolean DEBUG_ATTACK = false;
	private static final Logger log = Logger.getLogger("Minecraft");

	public GuardianNPCData(EntityHumanNPC npc, String[] message, int id, Location l,
			String owner, String chatFormat, int radius)
	{
		super(npc, message, id, l, owner, chatFormat);
		this.entityFlags = new EntityType[AVAILABLE_ENTITY_FLAGS.length];
		playerFlags = new ArrayList<String>();
		factionFlags = new ArrayList<String>();
		this.target = null;
		this.radius = radius;
		// base is fixed here from the entity's spawn position; later moves do not update it.
		base = npc.getBukkitEntity().getLocation();
	}

	public void setRadius(int r)
	{
		this.radius = r;
	}

	public int getRadius()
	{
		return radius;
	}

	public boolean getAggro()
	{
		return this.aggro;
	}

	/**
	 * Flips the flag and returns the new value, e.g. false becomes true and true is returned.
	 */
	public boolean aggro()
	{
		aggro = !aggro;
		return aggro;
	}

	/**
	 * A type outside AVAILABLE_ENTITY_FLAGS is never attacked, even if setFlags placed it in entityFlags.
	 */
	public boolean shouldAttack(EntityType e)
	{
		if(!isValidEntityFlag(e))
			return false;
		for(int i = 0; i < entityFlags.length; i++)
			if(entityFlags[i] != null && entityFlags[i].equals(e))
				return true;
		return false;
	}

	/**
	 * Matches by Player.getName(), the same string test that shouldAttackPlayer does.
	 */
	public boolean shouldAttack(Player p)
	{
		return playerFlags.contains(p.getName());
	}

	public boolean shouldAttackPlayer(String p)
	{
		return playerFlags.contains(p);
	}

	/**
	 * Matches by faction id, not by faction name.
	 */
	public boolean shouldAttack(Faction f)
	{
		return factionFlags.contains(f.getId());
	}

	public boolean shouldAttackFaction(String f)
	{
		return factionFlags.contains(f);
	}

	public Location getBaseLocation()
	{
		return base;
	}

	public boolean isAttacking()
	{
		return attacking;
	}

	/**
	 * Starts no task unless the target's type passes shouldAttack(EntityType). EntityType.PLAYER
	 * is not in AVAILABLE_ENTITY_FLAGS.
	 */
	public void attack(final LivingEntity e)
	{
		if(!shouldAttack(e.getType()))
			return;
		attacking = true;
		target = e;
		// Copied into a final local so the Runnable can rebuild the lookup key
		// String.valueOf(npcId) on each run.
		final int npcId = getId();
		// Main-thread timer: first run after 1 tick, then every 20 ticks. Each run looks the NPC up
		// again by id, so a removed NPC ends the loop.
		this.attackTask = Bukkit.getScheduler().runTaskTimer(
				NorteTro.getNorteTro(), new Runnable()
				{
					@Override
					public void run()
					{
						NorteTro plugin = NorteTro.getNorteTro();
						NPC n =
								plugin.getNpcInfo((EntityHumanNPC) plugin.manager
										.getNPC(String.valueOf(npcId)));
						// Ends the task when the NPC cannot be found, its entity is dead, or its
						// health is zero or below.
						if(n == null || n.npc.getBukkitEntity().isDead()
								|| ((LivingEntity) n.npc.getBukkitEntity())
										.getHealth() <= 0)
						{
							cancelTask();
							return;
						}
						// The exception is thrown and caught only to print a stack trace;
						// execution then goes on to the cast below.
						if(!NPCTypeManager.isGuardian(n))
						{
							try
							{
								throw new NorteTroException("The NPC was not a guardian! Non-Guardian NPCs cannot attack! ID: "
										+ npcId);
							} catch(NorteTroException e)
							{
								e.printStackTrace();
							}
						}
						GuardianNPCData npc = (GuardianNPCData) n;
						// Cleared once the target has died: later runs only end the task once
						// the NPC is within a block of its base.
						if(!npc.runAttackLoop)
						{
							if(npc.getLocation().distanceSquared(npc.base) <= 1)
								npc.cancelTask();
							return;
						}
						if(!npc.isAttacking())
							return;
						Location lN = npc.getLocation();
						Location lT = npc.target.getLocation();
						double distance = lN.distanceSquared(lT);
						// Standing in the same block as the target: step to a free neighbouring block
						if(lN.getBlockX() == lT.getBlockX()
								&& lN.getBlockY() == lT.getBlockY()
								&& lN.getBlockZ() == lT.getBlockZ())
						{
							// Tries x-1, then x+1, then z-1, then z+1, keeping the first spot
							// where that block and the one above are air. If all four fail, locNew
							// is back at the NPC's own position and bad is set.
							Location locNew = lN.clone();
							boolean bad = false;
							locNew.setX(locNew.getX() - 1);
							Location above = locNew.clone();
							above.setY(above.getY() + 1);
							if(locNew.getBlock().getType()
									.equals(Material.AIR)
									&& above.getBlock().getType()
											.equals(Material.AIR))
								;
							else
							{
								locNew.setX(locNew.getX() + 2);
								above = locNew.clone();
								above.setY(above.getY() + 1);

								if(locNew.getBlock().getType()
										.equals(Material.AIR)
										&& above.getBlock().getType()
												.equals(Material.AIR))
									;
								else
								{
									locNew.setX(locNew.getX() - 1);
									locNew.setZ(locNew.getZ() - 1);
									above = locNew.clone();
									above.setY(above.getY() + 1);

									if(locNew.getBlock().getType()
											.equals(Material.AIR)
											&& above.getBlock().getType()
													.equals(Material.AIR))
										;
									else
									{
										locNew.setZ(locNew.getZ() + 2);
										above = locNew.clone();
										above.setY(above.getY() + 1);

										if(locNew.getBlock().getType()
												.equals(Material.AIR)
												&& above.getBlock().getType()
														.equals(Material.AIR))
											;
										else
										{
											locNew.setZ(locNew.getZ() - 1);
											bad = true;
										}
									}
								}
							}
							npc.npc.walkTo(locNew);
							distance = bad ? 0 : 1;
						}
						// lN and lT were read at the start of the run, so walking in this run does
						// not change these tests. At 4 blocks horizontally and 2 vertically, 16 ≥
						// 9 triggers walking, and 16 ≤ 25 with 2 ≤ 25 also allows a hit.
						if(getDistance(lN, lT, true) >= 9
								|| getDistance(lN, lT, false) >= 9)
						{
							npc.npc.walkTo(npc.target.getLocation());
						}

						npc.npc.lookAtPoint(npc.target.getEyeLocation());

						// Both tests must pass for a hit. Horizontal 25 is 5 blocks; the
						// vertical difference is compared unsquared.
						if(getDistance(lN, lT, true) <= 25
								&& getDistance(lN, lT, false) <= 25)
						{
							// Deals 1 damage with the NPC as source, swings the arm, then fires an
							// EntityDamageByEntityEvent carrying the same amount so listeners see
							// the hit.
							npc.target.damage(1, npc.npc.getBukkitEntity());
							npc.npc.animateArmSwing();
							Bukkit.getPluginManager().callEvent(
									new EntityDamageByEntityEvent(
											npc.npc.getBukkitEntity(),
											npc.target,
											EntityDamageEvent.DamageCause.ENTITY_ATTACK,
											1));
						}

						// After a kill the NPC walks back to base; the runs that follow end the
						// task once it is there.
						if(npc.target.isDead() || npc.target.getHealth() <= 0)
						{
							// From the next run on, the early branch above only waits for the NPC
							// to come within a block of base.
							npc.runAttackLoop = false;
							npc.npc.walkTo(npc.base);
						}
					}

					// Squared horizontal distance if xy is set, otherwise the vertical difference
					private double getDistance(Location l1, Location l2,
							boolean xy)
					{
						// Example: dx = 3 and dz = 4 give 9 + 16 = 25, exactly the hit limit; y
						// only feeds the vertical case.
						double x1 = l1.getX();
						double x2 = l2.getX();
						double y1 = l1.getY();
						double y2 = l2.getY();
						double z1 = l1.getZ();
						double z2 = l2.getZ();
						double dx = Math.abs(x1 - x2);
						double dy = Math.abs(y1 - y2);
						double dz = Math.abs(z1 - z2);
						double h1 = Math.pow(dx, 2) + Math.pow(dz, 2);
						return xy ? h1 : dy;
					}

				}, 1, 20);
	}

	/**
	 * Stops the timer and clears attacking so target() accepts a new victim; the target field
	 * keeps its old value.
	 */
	public void cancelTask()
	{
		if(this.attackTask == null)
			return;
		attackTask.cancel();
		attacking = false;
		runAttackLoop = true;
	}

	/**
	 * While not attacking, target is stored even if attack then rejects its type and starts no
	 * task.
	 */
	public void target(LivingEntity e)
	{
		if(attacking)
			return;
		target = e;
		attack(target);
	}

	// Flag stuff
	public EntityType[] getFlags()
	{
		return entityFlags;
	}

	/**
	 * Stores the array as given, with no copy or check; its length and contents then bound
	 * addEntityFlag and shouldAttack.
	 */
	public void setFlags(EntityType[] f)
	{
		entityFlags = f;
	}

	/**
	 * Does nothing for a type outside AVAILABLE_ENTITY_FLAGS, for a type already present, or when
	 * no null slot remains.
	 */
	public void addEntityFlag(EntityType e)
	{
		if(!isValidEntityFlag(e))
			return;
		for(int i = 0; i < entityFlags.length; i++)
			if(entityFlags[i] != null && entityFlags[i].equals(e))
				return;
		for(int i = 0; i < entityFlags.length; i++)
		{
			if(entityFlags[i] == null)
			{
				entityFlags[i] = e;
				return;
			}
		}
	}

	public void addFactionFlag(Faction f)
	{
		if(factionFlags.contains(f.getId()))
			return;
		factionFlags.add(f.getId());
	}

	public void addPlayerFlag(Player p)
	{
		if(playerFlags.contains(p.getName()))
			return;
		playerFlags.add(p.getName());
	}

	/**
	 * Clears every slot that holds e, leaving null gaps that addEntityFlag can fill later.
	 */
	public void removeEntityFlag(EntityType e)
	{
		if(!isValidEntityFlag(e))
			return;
		for(int i = 0; i < entityFlags.length; i++)
			if(entityFlags[i] != null && entityFlags[i].equals(e))
				entityFlags[i] = null;
	}

	public void removeFactionFlag(Faction f)
	{
		if(factionFlags.contains(f.getId()))
			factionFlags.remove(f.getId());
	}

	public void removePlayerFlag(Player p)
	{
		if(playerFlags.contains(p.getName()))
			playerFlags.remove(p.getName());
	}

	public void removeFactionFlag(String f)
	{
		if(factionFlags.contains(f))
			factionFlags.remove(f);
	}

	public void removePlayerFlag(String p)
	{
		if(playerFlags.contains(p))
			playerFlags.remove(p);
	}

	/**
	 * Builds one line: entity names, then "<id> Faction", then "Player <name>", each followed by
	 * ", ", so the line ends in a trailing comma. With no flags it sends an empty coloured line.
	 */
	public void listFlags(Player p)
	{
		p.sendMessage(ChatColor.BLACK + "=== " + ChatColor.GRAY + npc.getName()
				+ "'s " + ChatColor.BLACK + "entityFlags ===");
		String flagL = "";

		for(int i = 0; i < entityFlags.length; i++)
		{
			if(entityFlags[i] != null)
				flagL += entityFlags[i].getName() + ", ";
		}

		for(int i = 0; i < factionFlags.size(); i++)
		{
			flagL += factionFlags.get(i) + " Faction, ";
		}

		for(int i = 0; i < playerFlags.size(); i++)
		{
			flagL += "Player " + playerFlags.get(i) + ", ";
		}

		p.sendMessage(ChatColor.DARK_AQUA + flagL);
	}

	/**
	 * Lists every entry of AVAILABLE_ENTITY_FLAGS in array order, followed by the p: and f: prefix
	 * hint.
	 */
	public static void listAllFlags(Player p)
	{
		p.sendMessage(ChatColor.BLACK + "=== All Flags ===");
		String flagL = "";

		for(int i = 0; i < AVAILABLE_ENTITY_FLAGS.length; i++)
			if(AVAILABLE_ENTITY_FLAGS[i] != null)
				flagL += AVAILABLE_ENTITY_FLAGS[i].getName() + ", ";

		p.sendMessage(ChatColor.DARK_AQUA + flagL);
		p.sendMessage(ChatColor.AQUA
				+ "In addition, you can flag players and factions using the flag "
				+ ChatColor.BLUE + "p:[name]" + ChatColor.AQUA + " and "
				+ ChatColor.BLUE + "f:[name]");
	}

	/**
	 * Linear scan over the available list; a null e finds no match and returns false.
	 */
	public static boolean isValidEntityFlag(EntityType e)
	{
		for(int i = 0; i < AVAILABLE_ENTITY_FLAGS.length; i++)
			if(AVAILABLE_ENTITY_FLAGS[i].equals(e))
				return true;
		return false;
	}
}
