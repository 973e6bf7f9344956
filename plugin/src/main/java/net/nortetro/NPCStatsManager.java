/*
 * Counts the plugin's NPCs by type into static counters that the getters return. calculateStats
 * does nothing until plugin.npcsAreLoaded is true; otherwise it zeroes every counter and tallies
 * plugin.npcs, skipping null entries. The getters return the counts from the latest completed run,
 * or zero before any run.
 */
package net.nortetro;

import net.nortetro.entity.NPC;

public class NPCStatsManager {

    private static int totNpcs;

    private static int guardians;
    private static int mailmen;
    private static int traders;
    private static int miners;
    private static int regular;
    private static int stablemasters;

    public static void calculateStats(NorteTro plugin) {
    	// Returning here keeps the counts from the last run instead of zeroing them.
    	if(!plugin.npcsAreLoaded) return;
        totNpcs = 0;

        guardians = 0;
        mailmen = 0;
        traders = 0;
        miners = 0;
        regular = 0;
        stablemasters = 0;

        for (NPC npc : plugin.npcs) {
                if (npc != null) {
                    totNpcs++;
                    // Type numbers map as 0 regular, 1 trader, 2 miner, 3 guardian, 4 mailman and
                    // 5 stable master; any other value adds to totNpcs only, so the per-type
                    // counts can sum below the total.
                    int type = NPCTypeManager.getTypeInt(npc);

                    if (type == 0) {
                        regular++;
                    } else if (type == 3) {
                        guardians++;
                    } else if (type == 4) {
                        mailmen++;
                    } else if (type == 1) {
                        traders++;
                    } else if (type == 2) {
                        miners++;
                    } else if (type == 5) {
                        stablemasters++;
                    }
                }
        }

    }
 
    // Getters
    public static int getTotalNPCs() {
            return totNpcs;
    }

    public static int getMinerNPCs() {
            return miners;
    }

    public static int getMailmenNPCs() {
            return mailmen;
    }

    public static int getRegularNPCs() {
            return regular;
    }

    public static int getTraderNPCs() {
            return traders;
    }

    public static int getGuardianNPCs() {
            return guardians;
    }

    public static int getStableMasterNPCs() {
    	return stablemasters;
    }

}
