package net.nortetro.npclib.pathing;

import net.nortetro.pathing.pathfinder.NPCPath;

/**
 * Simple Interface to handle the results of a {@link NPCPath}
 *
 */
public interface PathReturn {
    /**
     * Receives the NPCPath to act on; that class declares no fields.
     */
    void run(NPCPath path);
}
