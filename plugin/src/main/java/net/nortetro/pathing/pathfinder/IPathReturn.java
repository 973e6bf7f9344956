/*
 * Callback with one run method that receives an NPCPath.
 */
package net.nortetro.pathing.pathfinder;

public interface IPathReturn {
	
	public void run(NPCPath path);
	
}
