/*
 * Represents one ride of a player on a horse NPC from a start stable master to an end stable
 * master, kept in a static list shared by all tasks. The constructor registers the task,
 * prepareTask seats the player and saddles the horse, and startTask sends the horse to the end
 * location with a callback that calls endTask. endTask unregisters the task, ejects the rider and
 * despawns the horse. Lookups by player or horse scan the list and compare UUIDs; SMListener uses
 * them to block damage and dismounting while a task is registered.
 */
package net.nortetro.type.stablemaster;

import java.util.ArrayList;
import java.util.Iterator;

import net.nortetro.entity.EntityHorseNPC;

import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StableMasterTask {
	private StableMasterNPC start, end;
	private Player player;
	private EntityHorseNPC horse;

	/**
	 * Represents a NPC providing travel to a player across Stable Master NPCs
	 * 
	 * @param start
	 *            The Stable Master to start the travel on
	 * @param end
	 *            The Stable Master to end the travel on
	 * @param player
	 *            The player in travel
	 * @param horse
	 *            The horse used for travel
	 */
	public StableMasterTask(StableMasterNPC start, StableMasterNPC end, Player player, EntityHorseNPC horse) {
		this.start = start;
		this.end = end;
		this.player = player;
		this.horse = horse;
		// Registering in the constructor makes the task visible to lookups, and therefore to the
		// listener's guards, before prepareTask runs.
		addTask(this);
	}

	public StableMasterNPC getStartingStableMaster() {
		return start;
	}

	public StableMasterNPC getEndingStableMaster() {
		return end;
	}

	public Player getPlayer() {
		return player;
	}

	public EntityHorseNPC getHorse() {
		return horse;
	}

	public void prepareTask() {
		horse.getBukkitEntity().setPassenger(player);
		horse.getMCEntity().setCustomName(EntityHorseNPC.getRandomName());
		horse.getMCEntity().setCustomNameVisible(true);
		((Horse) horse.getBukkitEntity()).getInventory().setSaddle(new ItemStack(Material.SADDLE));
	}

	public void startTask() {
		horse.walkTo(end.getLocation(), 3000, new Runnable() {

			@Override
			public void run() {
				// The callback finds its task again through the registry, matching by horse.
				getTaskForHorseNPC(horse).endTask();
			}
		}, false, 4);
	}

	public void endTask() {
		// Unregistering before the eject means that, if ejecting raises a vehicle exit event,
		// SMListener finds no task for the player and does not cancel the dismount.
		removeTask(this);
		horse.getBukkitEntity().eject();
		// The horse's manager id is resolved from its entity, then used to despawn it.
		StableMasterNPC.getHorseNPCManager().despawnById(StableMasterNPC.getHorseNPCManager().getNPCIdFromEntity(horse.getBukkitEntity()));
	}

	private static void addTask(StableMasterTask task) {
		tasks.add(task);
	}

	private static void removeTask(StableMasterTask task) {
		tasks.remove(task);
	}

	public static StableMasterTask getTaskForPlayer(Player p) {
		// A linear scan returns the first registered task whose player has the same UUID, or null.
		for (Iterator<StableMasterTask> it = tasks.iterator(); it.hasNext();) {
			StableMasterTask next = it.next();
			if (next.getPlayer().getUniqueId().equals(p.getUniqueId())) {
				return next;
			}
		}
		return null;
	}

	public static StableMasterTask getTaskForHorseNPC(EntityHorseNPC h) {
		for (Iterator<StableMasterTask> it = tasks.iterator(); it.hasNext();) {
			StableMasterTask next = it.next();
			if (next.getHorse().getBukkitEntity().getUniqueId().equals(h.getBukkitEntity().getUniqueId())) {
				return next;
			}
		}
		return null;
	}

	/**
	 * A single list is shared across all instances; it is initialised when the class loads,
	 * whatever its position in the file.
	 */
	private static ArrayList<StableMasterTask> tasks = new ArrayList<StableMasterTask>();
}
