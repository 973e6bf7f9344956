package net.nortetro.type.guardian;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import java.util.ArrayList;

import net.nortetro.LinkedPluginManager;
import net.nortetro.NorteTroException;
import net.nortetro.npclib.entity.EntityHumanNPC;
import net.nortetro.npclib.entity.NPC;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Guardian NPC that attacks nearby living entities matching its entity-type, player-name or
 * faction-id flags while aggro is on.
 */
public class GuardianNPC extends NPC{
	/**
	 * Fixed size, one slot per entry of av_flags_ent; null slots are free and hold no flag.
	 */
	private EntityType[] entityFlags;
	private ArrayList<String> playerFlags;
	/**
	 * Holds faction ids (from getId()), not faction names.
	 */
	private ArrayList<String> factionFlags;
	
	public static final EntityType[] av_flags_ent = {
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
	
	/**
	 * Off at creation, so a new guardian attacks nothing until aggro() is called.
	 */
	private boolean aggro = false;
	private int radius;
	private Location base;
	private GuardianAI ai;
	
	public GuardianNPC(EntityHumanNPC npc, String[] message, int id, Location l, String owner, String chatFormat, int radius) {
		super(npc, message, id, l, owner, chatFormat);
		entityFlags = new EntityType[av_flags_ent.length];
		playerFlags = new ArrayList<String>();
		factionFlags = new ArrayList<String>();
		this.radius = radius;
		this.base = npc.getBukkitEntity().getLocation();
		try {
			this.ai = new GuardianAI(this);
		} catch (NorteTroException e) {
			e.printStackTrace();
		}
		ai.target = null;
	}
	
	public void setRadius(int r){
		radius = r;
	}
	
	public int getRadius(){
		return radius;
	}
	
	public boolean getAggro(){
		return aggro;
	}
	
	/**
	 * Toggles aggro and returns the new state; it does not set it to true.
	 */
	public boolean aggro(){
		aggro=!aggro;
		return aggro;
	}
	
	/**
	 * The getters return copies, so editing the result leaves this guardian's flags unchanged.
	 */
	public EntityType[] getEntityFlags(){
		return entityFlags.clone();
	}
	
	public ArrayList<String> getPlayerFlags(){
		return (ArrayList<String>) playerFlags.clone();
	}
	
	public ArrayList<String> getFactionFlags(){
		return (ArrayList<String>) factionFlags.clone();
	}
	
	public void setupFlags(EntityType[] e, ArrayList<String> p, ArrayList<String> f){
		this.entityFlags = e.clone();
		this.playerFlags = (ArrayList<String>) p.clone();
		this.factionFlags = (ArrayList<String>) f.clone();
	}
	
	public GuardianAI getAI(){
		return ai;
	}
	
	public void updateBaseLocation(Location l){
		base = l;
	}
	
	public Location getBaseLocation(){
		return base;
	}
	
	public boolean isAttacking(){
		return ai.attacking;
	}
	
	/**
	 * Clears the attacking state so target() accepts a new target; it does nothing if no attack
	 * task was ever started.
	 */
	public void cancelTask(){
		if (ai.attackTask == null)
			return;
		ai.attackTask.cancel();
		ai.attacking = false;
		ai.runAttackLoop = true;
	}
	
	/**
	 * Ignored while an attack is running, so the current target is kept until cancelTask().
	 */
	public void target(LivingEntity e){
		if (ai.attacking)
			return;
		this.ai.target = e;
		this.ai.attack(ai.target);
	}
	
	/**
	 * Players match by name, or by their faction when Factions is linked. Other types count only
	 * if listed in av_flags_ent and flagged here.
	 */
	public boolean shouldAttack(EntityType e, LivingEntity ent){
		if (e.equals(EntityType.PLAYER)){
			Player p = (Player)ent;
			if (LinkedPluginManager.useFactions){
				return this.shouldAttack(p)||this.shouldAttack(((FPlayer)FPlayers.i.get(p)).getFaction());
			}else return this.shouldAttack((Player)p);
		}else if (!isValidEntityFlag(e)){
			return false;
		}else for (int i = 0; i < entityFlags.length; i++){
			if (entityFlags[i] != null)
			if (entityFlags[i].equals(e))
				return true;
		}
		return false;
	}
	
	public boolean shouldAttack(Player p){
		return playerFlags.contains(p.getName());
	}
	
	public boolean shouldAttackPlayer(String p){
		return playerFlags.contains(p);
	}
	
	public boolean shouldAttack(Faction f){
		return factionFlags.contains(f.getId());
	}
	
	public boolean shouldAttackFaction(String f){
		return factionFlags.contains(f);
	}
	
	public void setFlags(EntityType[] f){
		entityFlags = f;
	}
	
	/**
	 * Ignores types missing from av_flags_ent and duplicates, then takes the first free slot. The
	 * array has one slot per allowed type, so a free slot always exists here.
	 */
	public void addEntityFlag(EntityType e){
		if (!isValidEntityFlag(e))
			return;
		for (int i = 0; i < entityFlags.length; i++){
			if (entityFlags[i] != null)
			if (entityFlags[i].equals(e))
				return;
		}
		for (int i = 0; i < entityFlags.length; i++)
			if (entityFlags[i] == null){
				entityFlags[i] = e;
				return;
			}
	}
	
	
	public void addFactionFlag(Faction f){
		if (factionFlags.contains(f.getId())) return;
		factionFlags.add(f.getId());
	}
	
	public void addPlayerFlag(Player p){
		if (playerFlags.contains(p.getName())) return;
		playerFlags.add(p.getName());
	}
	
	/**
	 * Nulls the slot in place, leaving a gap that addEntityFlag can reuse.
	 */
	public void removeEntityFlag(EntityType e){
		if (!isValidEntityFlag(e))
			return;
		for (int i = 0; i < entityFlags.length; i++)
			if (entityFlags[i] != null)
			if (entityFlags[i].equals(e))
				entityFlags[i] = null;
	}
	
	public void removeFactionFlag(Faction f){
		if (factionFlags.contains(f.getId()))
			factionFlags.remove(f.getId());
	}
	
	public void removePlayerFlag(Player p){
		if (playerFlags.contains(p.getName()))
			playerFlags.remove(p.getName());
	}
	
	public void removeFactionFlag(String f){
		if (factionFlags.contains(f))
			factionFlags.remove(f);
	}
	
	public void removePlayerFlag(String p){
		if (playerFlags.contains(p))
			playerFlags.remove(p);
	}
	
	/**
	 * Every entry ends with ", ", and with no flags an empty line is sent.
	 */
	public void listFlags(Player p){
		p.sendMessage(ChatColor.GRAY + "=== " + ChatColor.GREEN + this.getName() + "'s "  + ChatColor.GRAY + "entityFlags ===");
		String flagL = "";
		for (int i = 0; i < entityFlags.length; i++){
			if (entityFlags[i] != null)
			flagL = flagL + entityFlags[i].name() + ", ";
		}
		for (int i = 0; i < factionFlags.size(); i++){
			flagL = flagL + factionFlags.get(i) + " Faction, ";
		}
		for (int i = 0; i < playerFlags.size(); i++)
			flagL = flagL + "Player " + playerFlags.get(i) + ", ";
		p.sendMessage(ChatColor.DARK_AQUA + flagL);
	}
	public static void listAllFlags(Player p){
		p.sendMessage(ChatColor.GRAY + "=== All Flags ===");
		String flagL = "";
		for (int i = 0; i < av_flags_ent.length; i++){
			if (av_flags_ent[i] != null)
			flagL = flagL + av_flags_ent[i].name() + ", ";
		}
		p.sendMessage(ChatColor.DARK_AQUA + flagL);
		p.sendMessage(ChatColor.AQUA + "In addition, you can flag players and factions using the flag " + 
				ChatColor.BLUE + "p:[name]" + ChatColor.AQUA + " and " + ChatColor.BLUE + "f:[name]");
	}
	
	/**
	 * PLAYER is not in the list, so player targets are always flagged by name through playerFlags
	 * instead.
	 */
	public static boolean isValidEntityFlag(EntityType e){
		for (int i = 0; i < av_flags_ent.length; i++){
			if (av_flags_ent[i].equals(e))
				return true;
		}
		return false;
	}
}
