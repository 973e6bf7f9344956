/*
 * When run, this sets each NPC's ground flag from the block one below it, so NPCs over air,
 * liquid, crops or the listed minecart types count as off the ground. It reads the plugin's npcs
 * array and skips null slots.
 */
package net.nortetro;

import java.util.ArrayList;

import net.nortetro.entity.NPC;

import org.bukkit.Location;
import org.bukkit.Material;

public class FixTicker implements Runnable {

	private NorteTro plugin;

	/**
	 * These are the block types an NPC cannot stand on, checked with a linear contains for each
	 * NPC.
	 */
	public static final ArrayList<Material> nonSolid = new ArrayList<Material>();

	static {
		nonSolid.add(Material.AIR);
		nonSolid.add(Material.WATER);
		nonSolid.add(Material.LAVA);
		nonSolid.add(Material.CROPS);
		nonSolid.add(Material.MINECART);
		nonSolid.add(Material.STORAGE_MINECART);
		nonSolid.add(Material.POWERED_MINECART);
		nonSolid.add(Material.STATIONARY_LAVA);
		nonSolid.add(Material.STATIONARY_WATER);
	}

	public FixTicker(NorteTro p) {
		plugin = p;
	}

	// marks each NPC as on or off the ground depending on the block beneath it
	@Override
	public void run() {
		NPC[] npcs = plugin.npcs;
		for (int i=0;i<npcs.length;i++) {
			NPC npc = npcs[i];
			if (npc != null) {
				// The location is cloned so lowering Y does not change the Location object that
				// getLocation returned.
				Location loc = npc.getLocation().clone();
				loc.setY(loc.getY() - 1);
				if (nonSolid.contains(loc.getBlock().getType())) {
					System.out.println("gravity");
					npc.npc.getMCEntity().onGround = false;
				} else {
					npc.npc.getMCEntity().onGround = true;
				}
			}
		}
	}
}
