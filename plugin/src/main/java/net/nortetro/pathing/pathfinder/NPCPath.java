package net.nortetro.pathing.pathfinder;

/**
 * A path an NPC walks, as IPathReturn hands it on. Nothing searches for one: EntityNPC.walkTo
 * walks straight to its location.
 */
public class NPCPath {
}
