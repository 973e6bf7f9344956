package net.nortetro;

import net.nortetro.entity.NPC;
import net.nortetro.type.guardian.GuardianNPC;
import net.nortetro.type.mailman.MailManNPC;
import net.nortetro.type.miner.MinerNPC;
import net.nortetro.type.stablemaster.StableMasterNPC;
import net.nortetro.type.trader.TraderNPC;
import net.nortetro.util.NPCPlaceHolder;

/**
 * Tells an NPC's type and converts an NPC to another type. Every test is false for null.
 */
public class NPCTypeManager {

	/** The radius a new guardian watches; /guardian has no command to set another. */
	public static final int GUARDIAN_RADIUS = 10;

	public static boolean isPlaceHolder(NPC npc) {
		return npc instanceof NPCPlaceHolder;
	}

	/**
	 * 0 regular, 1 trader, 2 miner, 3 guardian, 4 mailman, 5 stable master, -1 for null and a
	 * placeholder.
	 */
	public static int getTypeInt(NPC npc) {
		if (isRegular(npc)) return 0;
		if (isTrader(npc)) return 1;
		if (isMiner(npc)) return 2;
		if (isGuardian(npc)) return 3;
		if (isMailMan(npc)) return 4;
		if (isStableMaster(npc)) return 5;
		return -1;
	}

	public static boolean isRegular(NPC npc) {
		// Exact class match, so subclasses such as TraderNPC are not regular.
		return npc != null && npc.getClass() == NPC.class;
	}

	public static boolean isTrader(NPC npc) {
		return npc instanceof TraderNPC;
	}

	public static boolean isMiner(NPC npc) {
		return npc instanceof MinerNPC;
	}

	public static boolean isGuardian(NPC npc) {
		return npc instanceof GuardianNPC;
	}

	public static boolean isMailMan(NPC npc) {
		return npc instanceof MailManNPC;
	}

	public static boolean isStableMaster(NPC npc) {
		return npc instanceof StableMasterNPC;
	}

	public static GuardianNPC convertToGuardian(NPC npc) {
		// npc must not be null. Only the entity, message, id, location, owner and chat format pass
		// to the new object.
		return (GuardianNPC) replace(npc, new GuardianNPC(npc.getNPCEntity(), npc.getMessageManager().getMessage(), npc.getId(), npc.getLocation(), npc.getOwner(), npc.getChatFormat(), GUARDIAN_RADIUS));
	}

	public static TraderNPC convertToTrader(NPC npc) {
		return (TraderNPC) replace(npc, new TraderNPC(npc.getNPCEntity(), npc.getMessageManager().getMessage(), npc.getId(), npc.getLocation(), npc.getOwner(), npc.getChatFormat()));
	}

	public static MailManNPC convertToMailMan(NPC npc) {
		return (MailManNPC) replace(npc, new MailManNPC(npc.getNPCEntity(), npc.getMessageManager().getMessage(), npc.getId(), npc.getLocation(), npc.getOwner(), npc.getChatFormat()));
	}

	public static MinerNPC convertToMiner(NPC npc) {
		return (MinerNPC) replace(npc, new MinerNPC(npc.getNPCEntity(), npc.getMessageManager().getMessage(), npc.getId(), npc.getLocation(), npc.getOwner(), npc.getChatFormat()));
	}

	public static StableMasterNPC convertToStableMaster(NPC npc) {
		return (StableMasterNPC) replace(npc, new StableMasterNPC(npc.getNPCEntity(), npc.getMessageManager().getMessage(), npc.getId(), npc.getLocation(), npc.getOwner(), npc.getChatFormat()));
	}

	/**
	 * Puts the new object in the old one's slot of plugin.npcs and recounts the stats. A guardian
	 * that is replaced stops its attack.
	 */
	private static NPC replace(NPC old, NPC npc) {
		NorteTro plugin = NorteTro.getNorteTro();
		if (isGuardian(old)) {
			((GuardianNPC) old).cancelTask();
		}
		// The id must be a valid index into npcs. The old object is dropped from the array.
		plugin.npcs[npc.getId()] = npc;
		// Recounted so the stats reflect the changed type.
		NPCStatsManager.calculateStats(plugin);
		return npc;
	}
}
