/*
 * Server-side horse entity used as an NPC that belongs to a stable master, which is null when the
 * world-only constructor is used. The constructor removes the horse's AI goals and targets through
 * reflection. It then makes the horse an adult, locks its age, tames it to the maximum
 * domestication value and gives it a random colour. setPositionRotation uses the normal method
 * unless NorteTro.isMCPC() is true, in which case it calls setLocationAndAngles reflectively.
 */
package net.nortetro.entity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_7_R1.EntityHorse;
import net.minecraft.server.v1_7_R1.PathfinderGoalSelector;
import net.minecraft.server.v1_7_R1.World;
import net.nortetro.NorteTro;
import net.nortetro.type.stablemaster.StableMasterNPC;

import org.bukkit.craftbukkit.v1_7_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftHorse;
import org.bukkit.entity.Horse;

public class MCEntityHorseNPC extends EntityHorse implements MCEntityNPC
{
	private StableMasterNPC npc;
	
	public MCEntityHorseNPC(World world) 
	{
		this(world, null);
	}
	
	public MCEntityHorseNPC(World world, StableMasterNPC npc) 
	{
		super(world);
		
		try 
		{
			// Reflection failures are printed and construction goes on, which leaves the default
			// goals in place.
			clearGoals();
		}
		catch (SecurityException e) 
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e) 
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}
		
		this.getBukkitEntity().setAdult();
		this.getBukkitEntity().setAgeLock(true);
		this.getBukkitEntity().setDomestication(this.getBukkitEntity().getMaxDomestication());
		Horse.Color[] values = Horse.Color.values();
		this.getBukkitEntity().setColor(values[new Random().nextInt(values.length)]);
		this.npc = npc;
		
		// Control navigation
		getNavigation().e(false);
		getNavigation().a(true);
	}
	
	/**
	 * getBukkitEntity casts this field to CraftHorse, so storing any other kind of entity makes
	 * later calls to it throw ClassCastException.
	 */
	public void setBukkitEntity(CraftEntity entity)
	{
		this.bukkitEntity = entity;
	}
	
	@Override
	public CraftHorse getBukkitEntity()
	{
		return (CraftHorse) super.getBukkitEntity();
	}
	
	public StableMasterNPC getStableMaster()
	{
		return this.npc;
	}
	
	@SuppressWarnings("rawtypes")
	public void clearGoals() throws SecurityException, NoSuchFieldException, IllegalArgumentException, IllegalAccessException
	{
		// Reads the private list field "b" of each selector and empties it. If the field is
		// missing, this throws NoSuchFieldException.
		Field goalListField = this.goalSelector.getClass().getDeclaredField("b");
		Field targetListField = this.targetSelector.getClass().getDeclaredField("b");
		goalListField.setAccessible(true);
		targetListField.setAccessible(true);
		((List) goalListField.get(this.goalSelector)).clear();
		((List) targetListField.get(this.targetSelector)).clear();
	}
	
	public PathfinderGoalSelector getGoalSelector()
	{
		return this.goalSelector;
	}
	
	@Override
	public void setPositionRotation(double x, double y, double z, float yaw, float pitch)
	{
		if(!NorteTro.isMCPC())
		{
			super.setPositionRotation(x, y, z, yaw, pitch);
			return;
		}
		try
		{
			// The lookup goes by exact parameter types. Any reflection failure is printed, and the
			// entity keeps its old position and rotation.
			Method method = super.getClass().getDeclaredMethod("setLocationAndAngles", new Class[] {
				double.class, double.class, double.class, float.class, float.class 
			} );
			method.invoke(this, x, y, z, yaw, pitch);
		} 
		catch (SecurityException e) 
		{
			e.printStackTrace();
		} 
		catch (NoSuchMethodException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		} 
		catch (InvocationTargetException e) 
		{
			e.printStackTrace();
		}
	}

	
}
