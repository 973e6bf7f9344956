package net.nortetro;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import net.minecraft.server.v1_6_R3.EntityHuman;
import net.minecraft.server.v1_6_R3.Packet31RelEntityMove;
import net.nortetro.npclib.NPCUtils;
import net.nortetro.npclib.entity.NPC;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.material.TrapDoor;

/**
 * Each run moves every real NPC one step down while the block under its feet is passable. It is
 * meant to be scheduled repeatedly.
 */
public class GravityTicker implements Runnable{
	
	/**
	 * Blocks per run at full speed. The first step is a quarter (0.8125) and the second a half
	 * (1.625), so after two runs fallDistance is 2.4375.
	 */
	private static final double fallRate = 3.25;
	
	private NorteTro plugin;
	
	/**
	 * Closed trap doors are solid. Open ones are detected separately in run().
	 */
	public static final ArrayList<Material> nonSolid = new ArrayList<Material>();
	static {
		nonSolid.add(Material.AIR);
		nonSolid.add(Material.WATER);
		nonSolid.add(Material.LAVA);
		nonSolid.add(Material.CROPS);
		nonSolid.add(Material.MINECART);
		nonSolid.add(Material.STORAGE_MINECART);
		nonSolid.add(Material.POWERED_MINECART);
		nonSolid.add(Material.STATIONARY_LAVA);
		nonSolid.add(Material.STATIONARY_WATER);
		nonSolid.add(Material.LADDER);
	}
	
	public GravityTicker(NorteTro p){
		plugin = p;
	}
	
	@Override
	public void run() {
		NPC[] npcs = plugin.npcs;
		
		for(int i = 0; i < npcs.length; i++)
		{
			NPC npc = npcs[i];
			
			if(npc == null || NPCTypeManager.isPlaceHolder(npc))
			{
				continue;
			}
			
			Location loc = npc.getLocation().clone();
			loc.setY(loc.getY()-1);
			
			boolean trapDoor = false;
			if(loc.getBlock().getType().equals(Material.TRAP_DOOR))
			{
				TrapDoor door = (TrapDoor)loc.getBlock().getState().getData();
				trapDoor = door.isOpen();
			}
			
			// Flying NPCs are treated as standing on the ground
			if((nonSolid.contains(loc.getBlock().getType()) || trapDoor)
					&& !((EntityHuman)npc.getNPCEntity().getMCEntity()).abilities.isFlying)
			{
				npc.getNPCEntity().getMCEntity().onGround = false;
				
				Block block = npc.getLocation().getBlock();
				
				// Only AIR is skipped here, so water or ladders stop the scan even though they
				// count as passable above.
				while(block.getType().equals(Material.AIR))
				{
					Location blockLoc = block.getLocation();
					blockLoc.setY(blockLoc.getY()-1);
					block = blockLoc.getBlock();
				}
				
				Location targetLoc = block.getLocation();
				Location spawnLoc = npc.getLocation().clone();
				targetLoc.setY(targetLoc.getY()+1);
				
				double dy = fallRate;

				if(npc.getNPCEntity().fallDistance == 0)
				{
					dy /= 4;
				}
				else if(npc.getNPCEntity().fallDistance == 0.8125D)
				{
					dy /= 2;
				}
				
				// Clamps the step so the NPC stops on top of the found block instead of passing
				// through it.
				if(targetLoc.getY() > spawnLoc.getY()-dy)
				{
					dy = spawnLoc.getY() - targetLoc.getY();
				}
				
				npc.getNPCEntity().isFalling = true;
				
				NPCUtils.sendPacketNearby(npc.getLocation(), new Packet31RelEntityMove(npc.getNPCEntity().getMCEntity().id, (byte)0, (byte)((int)(dy*-1)), (byte)0));
				npc.getNPCEntity().fallDistance += Math.abs(dy);
				npc.getNPCEntity().getMCEntity().setPosition(npc.getNPCEntity().getMCEntity().locX, npc.getNPCEntity().getMCEntity().locY-dy, npc.getNPCEntity().getMCEntity().locZ);
			}
			else
			{
				npc.getNPCEntity().getMCEntity().onGround = true;
				
				// Landing is handled once per fall. isFalling goes false before the landing call.
				if(npc.getNPCEntity().isFalling)
				{
					npc.getNPCEntity().isFalling = false;
					
					try
					{
						// Hand the accumulated fall distance to the server's landing handler
						Method method = EntityHuman.class.getDeclaredMethod("b", float.class);
						method.setAccessible(true);
						method.invoke(npc.getNPCEntity().getMCEntity(), (float)npc.getNPCEntity().fallDistance);
						
					} 
					catch (NoSuchMethodException e) 
					{
						e.printStackTrace();
					} catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					} catch (IllegalAccessException e) 
					{
						e.printStackTrace();
					} catch (InvocationTargetException e) 
					{
						e.printStackTrace();
					}
					
					// Reset even when the reflective call fails, so the next fall again starts at
					// quarter speed.
					npc.getNPCEntity().fallDistance = 0;
				}
			}
		}
	}
}
