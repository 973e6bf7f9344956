/*
 * Sets an NPC on fire for 100 ticks (five seconds at 20 ticks per second) when lightning strikes
 * near it. The NPC is found by scanning the plugin's shared npcs array and taking the first
 * non-null NPC in the strike's world.
 */
package net.nortetro;

import net.nortetro.entity.NPC;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.LightningStrikeEvent;

public class FixEventListener implements Listener {

	private NorteTro plugin;

	public FixEventListener(NorteTro p) {
		plugin = p;
	}

	@EventHandler
	public void onLightingStrike(LightningStrikeEvent event) {
		Location loc = event.getLightning().getLocation();
		if (getNPCAtLocation(loc) == null) {
			return;
		}
		NPC npc = getNPCAtLocation(loc);
		npc.npc.getBukkitEntity().setFireTicks(100);
	}

	private NPC getNPCAtLocation(Location strikeLoc) {
		for (int i = 0; i < plugin.npcs.length; i++) {
			if (plugin.npcs[i] != null) {
				NPC npc = plugin.npcs[i];
				// NPCs in other worlds are passed over: no distance can be measured to them.
				if (!npc.npc.getBukkitEntity().getWorld().equals(strikeLoc.getWorld())) {
					continue;
				}
				// The NPC's position is floored to its block corner before measuring. For example,
				// a strike at (10, 64, 5) against corner (10, 64, 4) gives 1, which still matches.
				if (npc.npc.getBukkitEntity().getLocation().getBlock().getLocation().distanceSquared(strikeLoc) <= 1) {
					return npc;
				}
			}
		}
		return null;
	}

}
