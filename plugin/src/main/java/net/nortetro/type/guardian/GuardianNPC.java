/*
 * Holds a guardian NPC's attack rules and passes targets to its GuardianAI. The rules are kept in
 * three lists: entity types in a fixed-size array with null gaps, player names, and faction ids.
 * shouldAttack checks a living entity against those lists. target() starts an attack only when
 * none is running, and cancelTask() clears that state so the next target() is accepted. The ticker
 * reads the radius and base location to scan around the guardian and send it home.
 */
package net.nortetro.type.guardian;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import java.util.ArrayList;

import net.nortetro.LinkedPluginManager;
import net.nortetro.NorteTroException;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class GuardianNPC extends NPC {
	
	/**
	 * Has one slot per allowed type, so every distinct allowed type fits. A null slot is empty,
	 * and adds fill the first null.
	 */
	private EntityType[] entityFlags = new EntityType[GuardianNPC.AVAILABLE_ENTITY_FLAGS.length];
	private ArrayList<String> playerFlags = new ArrayList<String>();
	private ArrayList<String> factionFlags = new ArrayList<String>();
	
	private boolean aggro = false;
	
	private int radius;
	private Location base;
	
	private GuardianAI ai;
	
	public GuardianNPC(EntityHumanNPC npc, String[] message, int id, Location l, String owner, String chatFormat, int radius) {
		super(npc, message, id, l, owner, chatFormat);
		this.radius = radius;
		// The base starts where the guardian stands at creation. The ticker walks it back here
		// whenever it is idle and more than one block away.
		base = npc.getBukkitEntity().getLocation();
		try {
			ai = new GuardianAI(this);
		} catch (NorteTroException e) {
			e.printStackTrace();
		}
		ai.target = null;
	}
	
	public void setRadius(int r) {
		radius = r;
	}
	
	public int getRadius() {
		return radius;
	}
	
	public boolean getAggro() {
		return aggro;
	}
	
	/**
	 * Toggles rather than sets: the first call turns aggression on, the next turns it off, and the
	 * new value is returned.
	 */
	public boolean aggro() {
		aggro = !aggro;
		return aggro;
	}
	
	/**
	 * Returns copies, so callers cannot change the stored flags through the result.
	 */
	public EntityType[] getEntityFlags() {
		return entityFlags.clone();
	}
	
	public ArrayList<String> getPlayerFlags() {
		return (ArrayList<String>) playerFlags.clone();
	}
	
	public ArrayList<String> getFactionFlags() {
		return (ArrayList<String>) factionFlags.clone();
	}
	
	/**
	 * Stores copies of all three inputs, so the caller may keep changing its own arrays and lists
	 * afterwards. None of the inputs may be null.
	 */
	public void setupFlags(EntityType[] e, ArrayList<String> p, ArrayList<String> f) {
		entityFlags = e.clone();
		playerFlags = (ArrayList<String>) p.clone();
		factionFlags = (ArrayList<String>) f.clone();
	}
	
	public GuardianAI getAI() {
		return ai;
	}
	
	public void updateBaseLocation(Location l) {
		base = l;
	}
	
	public Location getBaseLocation() {
		return base;
	}
	
	public boolean isAttacking() {
		return ai.attacking;
	}
	
	/**
	 * Does nothing when no attack task was ever created. Otherwise it stops the task and clears
	 * attacking, so target() will accept a new entity.
	 */
	public void cancelTask() {
		if (ai.attackTask == null) {
			return;
		}
		ai.attackTask.cancel();
		ai.attacking = false;
		ai.runAttackLoop = true;
	}
	
	/**
	 * Returns false while an attack is running, so a guardian is never retargeted mid-attack.
	 */
	public boolean target(LivingEntity e) {
		if (ai.attacking) {
			return false;
		}
		ai.target = e;
		ai.attack(ai.target);
		return true;
	}
	
	/**
	 * Players are judged only by the name and faction lists, never by the PLAYER entity type, and
	 * ent must be a Player in that case. With factions enabled, a match on either list is enough.
	 * Other types must be in AVAILABLE_ENTITY_FLAGS and also present in entityFlags; for example,
	 * ZOMBIE returns true only after addEntityFlag(ZOMBIE).
	 */
	public boolean shouldAttack(EntityType e, LivingEntity ent) {
		if (e.equals(EntityType.PLAYER)) {
			Player p = (Player) ent;
			if (LinkedPluginManager.useFactions) {
				return (shouldAttack(p) || shouldAttack(FPlayers.i.get(p).getFaction()));
			} else {
				return shouldAttack(p);
			}
		} else if (!isValidEntityFlag(e)) {
			return false;
		}
		for (int i = 0; i < entityFlags.length; i++) {
			if (entityFlags[i] == null) continue;
			if (entityFlags[i].equals(e)) return true;
		}
		return false;
	}
	
	public boolean shouldAttack(Player p) {
		return playerFlags.contains(p.getName());
	}
	
	public boolean shouldAttackPlayer(String p) {
		return playerFlags.contains(p);
	}
	
	public boolean shouldAttack(Faction f) {
		return factionFlags.contains(f.getId());
	}
	
	public boolean shouldAttackFaction(String f) {
		return factionFlags.contains(f);
	}
	
	/**
	 * Unlike setupFlags, keeps the caller's array itself, so later changes through either
	 * reference are shared.
	 */
	public void setFlags(EntityType[] f) {
		this.entityFlags = f;
	}
	
	/**
	 * Ignores types outside AVAILABLE_ENTITY_FLAGS and types already present. Otherwise the type
	 * goes into the first null slot; if no slot is free, nothing is added.
	 */
	public void addEntityFlag(EntityType e) {
		if (!isValidEntityFlag(e)) return;
		for (int i = 0; i < entityFlags.length; i++) {
			if (entityFlags[i] == null) continue;
			if (entityFlags[i].equals(e)) return;
		}
		for (int i = 0; i < entityFlags.length; i++) {
			if (entityFlags[i] == null) {
				entityFlags[i] = e;
				return;
			}
		}
	}
	
	public void addFactionFlag(Faction f) {
		if (factionFlags.contains(f.getId())) {
			return;
		}
		factionFlags.add(f.getId());
	}
	
	public void addPlayerFlag(Player p) {
		if (playerFlags.contains(p.getName())) {
			return;
		}
		playerFlags.add(p.getName());
	}
	
	/**
	 * Nulls every slot holding the type, leaving a gap that the next addEntityFlag can reuse.
	 */
	public void removeEntityFlag(EntityType e) {
		if (!isValidEntityFlag(e)) return;
		for (int i = 0; i < entityFlags.length; i++) {
			if (entityFlags[i] == null) continue;
			if (entityFlags[i].equals(e)) entityFlags[i] = null;
		}
	}
	
	public void removeFactionFlag(Faction f) {
		if (factionFlags.contains(f.getId())) {
			factionFlags.remove(f.getId());
		}
	}
	
	public void removePlayerFlag(Player p) {
		if (playerFlags.contains(p.getName())) {
			playerFlags.remove(p.getName());
		}
	}
	
	public void removeFactionFlag(String f) {
		if (factionFlags.contains(f)) {
			factionFlags.remove(f);
		}
	}
	
	public void removePlayerFlag(String p) {
		if (playerFlags.contains(p)) {
			playerFlags.remove(p);
		}
	}
	
	/**
	 * Builds one line listing entity types, then factions, then players, each followed by a comma.
	 * For example, ZOMBIE and player p1 give "ZOMBIE, Player p1, ", keeping the trailing
	 * separator.
	 */
	public void listFlags(Player p) {
		p.sendMessage(ChatColor.GRAY + "=== " + ChatColor.GREEN + this.getName() + "'s " + ChatColor.GRAY + "entityFlags ===");
		String flagL = "";
		for (int i = 0; i < entityFlags.length; i++) {
			if (entityFlags[i] != null) {
				flagL = flagL + entityFlags[i].name() + ", ";
			}
		}
		for (int i = 0; i < factionFlags.size(); i++) {
			flagL = flagL + factionFlags.get(i) + " Faction, ";
		}
		for (int i = 0; i < playerFlags.size(); i++) {
			flagL = flagL + "Player " + playerFlags.get(i) + ", ";
		}
		p.sendMessage(ChatColor.DARK_AQUA + flagL);
	}
	
	public static void listAllFlags(Player p) {
		p.sendMessage(ChatColor.GRAY + "=== All Flags ===");
		String flagL = "";
		for (int i = 0; i < AVAILABLE_ENTITY_FLAGS.length; i++) {
			if (AVAILABLE_ENTITY_FLAGS[i] != null) {
				flagL = flagL + AVAILABLE_ENTITY_FLAGS[i].name() + ", ";
			}
		}
		p.sendMessage(ChatColor.DARK_AQUA + flagL);
		p.sendMessage(ChatColor.AQUA + "In addition, you can flag players and factions using the flags " + ChatColor.BLUE + "p:[name]" + ChatColor.AQUA + " and " + ChatColor.BLUE + "f:[name]");
	}
	
	/**
	 * Scans the allowed list in order. A null argument never matches, so it returns false.
	 */
	public static boolean isValidEntityFlag(EntityType e) {
		for (int i = 0; i < AVAILABLE_ENTITY_FLAGS.length; i++) {
			if (AVAILABLE_ENTITY_FLAGS[i].equals(e)) return true;
		}
		return false;
	}
	
	/**
	 * The fixed set of non-player types a guardian can be told to attack. Its length also sizes
	 * each guardian's entityFlags array.
	 */
	public static final EntityType[] AVAILABLE_ENTITY_FLAGS = new EntityType[] {
		EntityType.BAT,
		EntityType.BLAZE,
		EntityType.CAVE_SPIDER,
		EntityType.CHICKEN,
		EntityType.COW,
		EntityType.CREEPER,
		EntityType.ENDER_DRAGON,
		EntityType.ENDERMAN,
		EntityType.GHAST,
		EntityType.GIANT,
		EntityType.HORSE,
		EntityType.IRON_GOLEM,
		EntityType.MAGMA_CUBE,
		EntityType.MUSHROOM_COW,
		EntityType.OCELOT,
		EntityType.PIG,
		EntityType.PIG_ZOMBIE,
		EntityType.SHEEP,
		EntityType.SILVERFISH,
		EntityType.SKELETON,
		EntityType.SLIME,
		EntityType.SNOWMAN,
		EntityType.SPIDER,
		EntityType.SQUID,
		EntityType.VILLAGER,
		EntityType.WITHER,
		EntityType.WOLF,
		EntityType.ZOMBIE
	};
}
