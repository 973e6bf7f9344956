package net.nortetro.type.miner;

import net.nortetro.NorteTro;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public abstract class MiningTask {

	protected final Location start;
	protected final MinerNPC npc;
	protected final NorteTro plugin;
	protected final Player player;


	/**
	 * Constructor, set final variables.
	 * @param plugin The plugin
	 * @param npc The Miner NPC
	 * @param start Original location
	 * @param player The Player
	 */
	protected MiningTask(NorteTro plugin, MinerNPC npc, Location start,
			Player player){

		this.start = start;
		this.npc = npc;
		this.plugin = plugin;
		this.player = player;

	}


	protected boolean checkPickaxe(){
		
		// Only the five pickaxe materials pass; any other item in the NPC's hand, including a
		// different tool, makes the check return false.
		if(npc.getNPCEntity().getInventory().getItemInHand().getType().equals(Material.WOOD_PICKAXE) ||
				npc.getNPCEntity().getInventory().getItemInHand().getType().equals(Material.GOLD_PICKAXE) ||
				npc.getNPCEntity().getInventory().getItemInHand().getType().equals(Material.IRON_PICKAXE) ||
				npc.getNPCEntity().getInventory().getItemInHand().getType().equals(Material.DIAMOND_PICKAXE) ||
				npc.getNPCEntity().getInventory().getItemInHand().getType().equals(Material.STONE_PICKAXE)){
			
			return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * Method called when the task is to begin
	 */
	public abstract void beginMining();

	/**
	 * Redeclared abstract, so every subclass must supply its own text instead of inheriting
	 * Object's.
	 */
	@Override
	public abstract String toString();


}
