/*
 * Wraps a horse-based NPC entity. It exposes the underlying server entity under its horse type and
 * supplies random horse names.
 */
package net.nortetro.entity;

import java.util.Random;
import java.util.logging.Logger;

import net.minecraft.server.v1_7_R1.EntityLiving;

public class EntityHorseNPC extends EntityNPC 
{
	private static final String[] HORSE_NAMES = new String[] { 
		"Chesnut", 
		"Ace", 
		"Aragon", 
		"Night Dancer" 
	};
	
	public EntityHorseNPC(MCEntityHorseNPC entity) 
	{
		super(entity);
	}
	
	@Override
	public MCEntityHorseNPC getMCEntity()
	{
		return (MCEntityHorseNPC) mcEntity;
	}

	public static String getRandomName() 
	{
		// A new Random is seeded from the clock on every call, so calls made within the same
		// millisecond return the same name.
		return HORSE_NAMES[new Random(System.currentTimeMillis()).nextInt(HORSE_NAMES.length)];
	}
	
	@Deprecated
	public void walkToEntity(EntityLiving target, float speed, final Runnable onFinish)
	{		
		getMCEntity().onGround = true;
		target.onGround = true;
		// Only the boolean result of the path request is logged. The onFinish callback is not run
		// here.
		boolean pathFound = getMCEntity().getNavigation().a(target.locX, target.locY, target.locZ, speed);
		Logger.getLogger("Minecraft").info(" " + pathFound);
	}
	
}
