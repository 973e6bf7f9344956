/*
 * NPC subtype that keeps the ordered ids of the stable masters it offers travel to, together with
 * one static horse manager shared by all stable masters and read through getHorseNPCManager.
 */
package net.nortetro.type.stablemaster;

import java.util.ArrayList;

import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;
import net.nortetro.managers.HorseNPCManager;

import org.bukkit.Location;

public class StableMasterNPC extends NPC {

	/**
	 * Ids index plugin.npcs; insertion order is kept, and duplicates are not refused at this
	 * level.
	 */
	private ArrayList<Integer> linkedSM = new ArrayList<Integer>();
	public static HorseNPCManager manager;

	public StableMasterNPC(EntityHumanNPC npc, String[] message, int id, Location l, String owner, String chatFormat) {
		super(npc, message, id, l, owner, chatFormat);
	}

	public void addLinkedStableMaster(int id) {
		linkedSM.add(id);
	}

	public void addLinkedStableMasters(ArrayList<Integer> toAdd) {
		linkedSM.addAll(toAdd);
	}

	public void removeLinkedStableMaster(int id) {
		// Integer.valueOf selects remove(Object), so removing 3 deletes the first element equal to
		// 3, not the element at index 3.
		linkedSM.remove(Integer.valueOf(id));
	}

	public ArrayList<Integer> getLinkedStableMasters() {
		// A shallow copy is returned, so callers can change the result without altering this NPC's
		// links.
		return (ArrayList<Integer>) linkedSM.clone();
	}

	public static HorseNPCManager getHorseNPCManager() {
		return manager;
	}
}
