package net.nortetro;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import net.minecraft.server.v1_7_R1.EntityHuman;
import net.minecraft.server.v1_7_R1.PacketPlayOutRelEntityMove;
import net.nortetro.entity.NPC;
import net.nortetro.util.NPCUtils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.material.TrapDoor;

/**
 * A repeating task to move all non-flying NPCs towards the ground.
 */
public class GravityTicker implements Runnable {
	/**
	 * Blocks fallen per tick at full speed. The first tick of a fall moves 3.25/4 = 0.8125 and the
	 * second moves 3.25/2 = 1.625.
	 */
	private static final double fallRate = 3.25;
	private NorteTro plugin;

	/**
	 * List of Materials that are not counted as "solid" blocks.
	 *
	 * <p>Used to advance an NPC through a block instead of snapping to
	 * the top of a block.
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

	public GravityTicker(NorteTro instance) {
		plugin = instance;
	}

	@Override
	public void run() {
		for (NPC npc : plugin.npcs) {

			if (npc == null || 
					NPCTypeManager.isPlaceHolder(npc)) continue;

			// Check the block below the NPC to see if they've fallen below it
			Location loc = npc.getLocation().clone();
			// Looks at the block one below the NPC's feet.
			loc.setY(Math.ceil(loc.getY()) - 1);

			// Are they in a trapdoor?

			boolean trapDoor = false;

			if (loc.getBlock().getType().equals(Material.TRAP_DOOR)) {
				TrapDoor trap = (TrapDoor) loc.getBlock().getState().getData();
				trapDoor = trap.isOpen();
			}

			// Are they above a non-solid block or an open trapdoor, and not flying?

			if ((nonSolid.contains(loc.getBlock().getType()) || trapDoor)
					&& !npc.getNPCEntity().getMCEntity().abilities.isFlying) {

				// Set onGround to false
				npc.getNPCEntity().getMCEntity().onGround = false;

				// Enable NPC to fall

				// Find the 'next' solid block
				Block block = npc.getLocation().getBlock();

				// Only AIR is passed through here. Water, ladders and other nonSolid entries can
				// start a fall but still end the search.
				while (block.getType().equals(Material.AIR)) {
					// The bottom of the world ends the search too: below it is only the void.
					if (block.getLocation().getY() <= 0) {
						break;
					}
					loc = block.getLocation();
					loc.setY(loc.getY() - 1);

					block = loc.getBlock();
				}

				Location targetLoc = block.getLocation();
				Location currentLoc = npc.getLocation().clone();


				targetLoc.setY(targetLoc.getY() + 1);

				double dy = fallRate;

				// After the quarter-speed first tick fallDistance is exactly 0.8125, so this exact
				// comparison picks out the second tick.
				if (npc.getNPCEntity().fallDistance == 0.00) {
					dy = dy/4; // Quarter speed on the first tick of a fall
				} else if (npc.getNPCEntity().fallDistance == 0.8125) {
					dy = dy/2; // Half speed on the second tick of a fall
				}

				// Clamps the step so the NPC lands on top of the found block instead of passing
				// it.
				if (targetLoc.getY() > (currentLoc.getY() - dy)) {
					dy = currentLoc.getY() - targetLoc.getY();
				}

				npc.getNPCEntity().isFalling = true;
				
				// The packet's y delta is in 1/32 of a block: 3.25 sends 104 and 0.8125 sends 26.
				NPCUtils.sendPacketNearby(npc.getLocation(), new PacketPlayOutRelEntityMove(npc
						.getNPCEntity().getMCEntity().getId(), (byte) 0,
						(byte) (dy * -32), (byte) 0));
				
				// Apply real fake gravity!
				npc.getNPCEntity().fallDistance += Math.abs(dy);
				npc.getNPCEntity().getMCEntity().setPosition(npc.getNPCEntity().getMCEntity().locX, npc.getNPCEntity().getMCEntity().locY - dy, npc.getNPCEntity().getMCEntity().locZ);
			} else {
				// NPC should be on the ground, use Minecraft's methods to set the NPC to onGround
				npc.getNPCEntity().getMCEntity().onGround = true;

				// The NPC has landed; pass the accumulated fall distance to EntityHuman.b(float)
				if (npc.getNPCEntity().isFalling) {
					npc.getNPCEntity().isFalling = false;

					try {
						Method method = EntityHuman.class.getDeclaredMethod(
								"b", new Class[] { Float.TYPE });
						method.setAccessible(true);
						
						// Hands the accumulated fall distance to EntityHuman.b as a float. Any
						// reflection failure is only printed, and fallDistance is still reset.
						method.invoke(npc.getNPCEntity().getMCEntity(), new Object[] { (float) npc.getNPCEntity().fallDistance });
						
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					
					// Resetting to zero makes the next fall start at quarter speed.
					npc.getNPCEntity().fallDistance = 0.00;
				}
			}
		}
	}
}
