// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): EntityCreature.
package net.minecraft.server.v1_7_R1;

public abstract class EntityCreature extends EntityInsentient {
	public EntityCreature(World world) {
		super(world);
	}
}
