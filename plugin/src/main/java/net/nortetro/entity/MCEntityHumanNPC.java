/*
 * Creates the NMS player that stands in the world for a human NPC, with a random profile id and a
 * connection handled by NPCNetHandler for the given manager.
 */
package net.nortetro.entity;

import java.util.UUID;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.PlayerInteractManager;
import net.minecraft.server.v1_7_R1.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;
import net.nortetro.managers.NPCManager;
import net.nortetro.nms.NPCNetHandler;

/**
 * The NMS player entity of a human NPC. No client is behind its connection.
 */
public class MCEntityHumanNPC extends EntityPlayer implements MCEntityNPC
{
	public MCEntityHumanNPC(NPCManager npcManager, WorldServer world, String name)
	{
		// Each instance gets a new random id, so two NPCs with the same name still have distinct
		// profiles.
		super(NPCManager.getServer().getMCServer(), world, new GameProfile(UUID.randomUUID().toString().replace("-", ""), name), new PlayerInteractManager(world));
		playerConnection = new NPCNetHandler(npcManager, this);
	}
}
