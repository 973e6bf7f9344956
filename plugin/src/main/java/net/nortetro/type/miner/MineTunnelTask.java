package net.nortetro.type.miner;

import net.nortetro.NorteTro;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class MineTunnelTask extends MiningTask {

	private final int length;
	private final Location direction;
	/**
	 * Assigned from runTaskTimer before the first run, which waits 20 ticks, so run() can always
	 * cancel it.
	 */
	private BukkitTask dig;
	private int step = 0;

	public MineTunnelTask(NorteTro plugin, MinerNPC npc, Location start,
			Player p, int length, Location direction) {
		super(plugin, npc, start, p);
		this.length = length;
		this.direction = direction;
	}

	/**
	 * Digs a tunnel one block wide and two high, one block further each second, in the
	 * horizontal direction the player faced, then sends the miner back to its start. Bedrock
	 * ends the tunnel early; water and lava are left where they are.
	 */
	public void beginMining() {
		// The yaw rounded to a quarter turn: 0 south (+z), 1 west (-x), 2 north (-z), 3 east (+x)
		int facing = Math.round(direction.getYaw() / 90f) & 3;
		// Offsets per facing; e.g. yaw -90 rounds to -1, and -1 & 3 is 3, giving east (dx 1, dz
		// 0).
		final int dx = new int[] {0, -1, 0, 1}[facing];
		final int dz = new int[] {1, 0, -1, 0}[facing];
		dig = Bukkit.getScheduler().runTaskTimer(plugin, new Runnable() {
			public void run() {
				Block next = start.getBlock().getRelative(dx * (step + 1), 0, dz * (step + 1));
				// The next column is checked before stepping, so length 3 digs columns 1 to 3 and
				// the fourth run ends the task.
				if (step >= length || next.getType() == Material.BEDROCK || next.getRelative(0, 1, 0).getType() == Material.BEDROCK) {
					dig.cancel();
					npc.completeTask(true);
					return;
				}
				step++;
				for (int y = 0; y < 2; y++) {
					Block b = start.getBlock().getRelative(dx * step, y, dz * step);
					if (!b.getType().equals(Material.AIR) && !b.isLiquid()) {
						npc.getNPCEntity().getInventory().addItem(new ItemStack(b.getType()));
						b.setType(Material.AIR);
					}
				}
				npc.getNPCEntity().moveTo(start.clone().add(dx * step, 0, dz * step));
			}
		}, 20, 20);
	}
	
	public String toString() {
		return "MineTunnelTask{npc="+this.npc.getName()+", player="+player.getName()+"}";
	}

}
