package net.nortetro.type.miner;

import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.NPC;

import org.bukkit.Location;

/**
 * NPC type representing a miner NPC
 *
 */
public class MinerNPC extends NPC {

	private boolean hasTask = false;
	private MiningTask task;

	/**
	 * Full Constructor, should be used when generating a completely new NPC
	 * @param npc The npc object
	 * @param message The NPC's default message array
	 * @param id The NPC's ID
	 * @param l The initial Location of the NPC
	 * @param owner The Owner of the NPC
	 * @param chatFormat The NPC's chat format
	 */
	public MinerNPC(EntityHumanNPC npc, String[] message, int id, Location l, String owner, String chatFormat){
		
		super(npc, message, id, l, owner, chatFormat);
		
	}

	/**
	 * Method used to see if this miner NPC has a task or not
	 * @return True if the NPC has a task, false if it doesn't
	 */
	public boolean hasTask(){

		return hasTask;

	}

	/**
	 * This method gives the miner NPC a Mining Task to handle
	 * @param task The MiningTask implementation
	 */
	public void assignAndBeginTask(MiningTask task){

		// The task and flag are set before beginMining, so hasTask is already true while the task
		// runs.
		this.task = task;
		hasTask = true;
		this.task.beginMining();

	}

	/**
	 * Completes the task
	 */
	public void completeTask(boolean move){

		// Reads task.start before task is cleared below; move false leaves the NPC where it
		// stopped.
		if(move)
			npc.moveTo(task.start);

		hasTask = false;
		task = null;

	}


}
