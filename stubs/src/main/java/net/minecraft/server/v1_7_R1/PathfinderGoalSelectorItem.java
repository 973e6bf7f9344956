// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PathfinderGoalSelectorItem (a goal with its priority).
package net.minecraft.server.v1_7_R1;

class PathfinderGoalSelectorItem {
	/**
	 * No priority field exists here, unlike the server's item.
	 */
	public PathfinderGoal a;
}
