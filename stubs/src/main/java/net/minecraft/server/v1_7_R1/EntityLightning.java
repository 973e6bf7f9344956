// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): EntityLightning (a lightning bolt).
package net.minecraft.server.v1_7_R1;

public class EntityLightning extends Entity {
	public EntityLightning(World world, double x, double y, double z) {
		super(world);
		// No fire is placed here, unlike the server's bolt, which can set blocks alight.
		setPositionRotation(x, y, z, 0.0F, 0.0F);
	}
}
