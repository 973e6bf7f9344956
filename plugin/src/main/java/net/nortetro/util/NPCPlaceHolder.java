package net.nortetro.util;

import net.nortetro.entity.NPC;

/**
 * The NPCPlaceHolder is used to hold basic information about NPC's without
 * having to initialize the NPC
 */
public class NPCPlaceHolder extends NPC {

    /**
     * Creates a new NPCPlaceHolder
     * @param npc The NPC to capture information from
     */
    public NPCPlaceHolder( NPC npc ) {
        // Passes null as the first argument and copies message, id, location and owner; npc needs
        // a message manager.
        super(null, npc.getMessageManager().getMessage(), npc.getId(), 
                npc.getLocation( ), npc.getOwner());
    }
}
