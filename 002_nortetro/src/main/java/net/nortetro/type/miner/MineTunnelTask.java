package net.nortetro.type.miner;

import net.nortetro.NorteTro;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class MineTunnelTask extends MiningTask {

	public MineTunnelTask(NorteTro plugin, MinerNPC npc, Location start,
			Player p, Location direction) {
		super(plugin, npc, start, p);
	}

	public void beginMining() {
		Bukkit.getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			public void run() {

			}
		});
	}
	
	public String toString() {
		return "MineTunnelTask{npc="+this.npc.getName()+", player="+player.getName()+"}";
	}

}
