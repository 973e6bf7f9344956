// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): PathfinderGoal (a() should start, b() keep running, c() start, d() reset, e() update).
package net.minecraft.server.v1_7_R1;

public abstract class PathfinderGoal {
	public abstract boolean a();

	public boolean b() {
		return a();
	}

	public void c() {
	}

	public void d() {
	}

	public void e() {
	}
}
