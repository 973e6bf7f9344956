// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): EntityHorse.
package net.minecraft.server.v1_7_R1;

import java.util.Random;

public class EntityHorse extends EntityCreature {
	public EntityHorse(World world) {
		super(world);
		this.width = 1.4F;
		this.length = 1.6F;
		Random random = new Random();
		// Vanilla rolls a horse's health as 15 + 0..7 + 0..8.
		setMaxHealth(15.0F + random.nextInt(8) + random.nextInt(9));
		setHealth(getMaxHealth());
	}
}
