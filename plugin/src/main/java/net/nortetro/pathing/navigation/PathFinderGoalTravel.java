/*
 * Walks a creature toward a fixed Location at a set speed, as a pathfinder goal. Each hook writes
 * a line to the "Minecraft" logger. a() returns false when the creature's aN() is 100 or more. b()
 * holds while the navigation's g() is false and the creature is alive. c() hands the target
 * coordinates and speed to the creature's navigation.
 */
package net.nortetro.pathing.navigation;

import java.util.logging.Logger;

import net.minecraft.server.v1_7_R1.EntityCreature;
import net.minecraft.server.v1_7_R1.PathfinderGoal;

import org.bukkit.Location;

@Deprecated
public class PathFinderGoalTravel extends PathfinderGoal {
	
	/**
	 * Passed unchanged as the last argument of the navigation call in c().
	 */
	private float speed;
	private EntityCreature entitycreature;
	private Location location;
	
	public interface PathFinderCallback {
		
		public void run(PathFinderGoalTravel path);
		
	}
	
	public PathFinderGoalTravel(EntityCreature entity, Location loc, float speed, PathFinderCallback onFinish) {
		
		this.speed = speed;
		this.entitycreature = entity;
		this.location = loc;
	}
	
	public boolean a() {
		
		// The cut-off is 100: aN() of 99 gives true, 100 gives false.
		if (this.entitycreature.aN() >= 100) {
			Logger.getLogger("Minecraft").info("a() -> false");
			return false;
			
		} else {
			Logger.getLogger("Minecraft").info("a() -> true");
			return true;
		}
	}
	
	public boolean b() {
		return !this.entitycreature.getNavigation().g() && this.entitycreature.isAlive();
	}
	
	public void c() {
		Logger.getLogger("Minecraft").info("c()");
		this.entitycreature.getNavigation().a(this.location.getX(), this.location.getY(), this.location.getZ(), this.speed);
		
	}
	
	@Override
	public void d() {
		Logger.getLogger("Minecraft").info("d()");
		super.d();
	}
	
	@Override
	public void e() {
		Logger.getLogger("Minecraft").info("e()");
		super.e();
	}
	
}
