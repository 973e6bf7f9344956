package net.nortetro.npclib.pathing;

/**
 * Simple Interface to handle the results of a {@link NPCPath}
 *
 */
public interface PathReturn {
    void run(NPCPath path);
}
