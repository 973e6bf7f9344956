package net.nortetro.managers;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_7_R1.MinecraftServer;
import net.minecraft.server.v1_7_R1.NetworkManager;
import net.minecraft.server.v1_7_R1.WorldServer;
import net.nortetro.entity.EntityHumanNPC;
import net.nortetro.entity.EntityNPC;
import net.nortetro.entity.MCEntityHumanNPC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Entity;

/**
 * Spawns and finds the human NPCs' entities, each under an id (the NPC id as a string).
 */
public class NPCManager {

	/**
	 * Static, so every manager, HorseNPCManager included, shares one handle.
	 */
	private static ServerHandle server = new ServerHandle();
	private static NetworkManager networkManager = new NetworkManager(false);
	/**
	 * Each manager keeps its own map, so a horse and a human may use the same id in different
	 * managers.
	 */
	private HashMap<String, EntityNPC> npcs = new HashMap<String, EntityNPC>();

	/** Gives the server the NPCs' connections are made on. */
	public static class ServerHandle {
		public MinecraftServer getMCServer() {
			// Holds only on a CraftBukkit server; any other server throws ClassCastException.
			return ((CraftServer) Bukkit.getServer()).getServer();
		}
	}

	public static ServerHandle getServer() {
		return server;
	}

	/** The one network manager every NPC connection shares; nothing is sent through it. */
	public static NetworkManager getNPCNetworkManager() {
		return networkManager;
	}

	public EntityHumanNPC spawnHumanNPC(String name, Location l, String id) {
		WorldServer world = ((CraftWorld) l.getWorld()).getHandle();
		EntityHumanNPC npc = new EntityHumanNPC(new MCEntityHumanNPC(this, world, name));
		spawn(npc, l, id);
		return npc;
	}

	/** Puts the entity into its world at the location and keeps it under the id. */
	protected void spawn(EntityNPC npc, Location l, String id) {
		// The position is set before addEntity, so the entity enters the world where it should be.
		npc.getMCEntity().setPositionRotation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
		npc.getMCEntity().world.addEntity(npc.getMCEntity());
		// An id already in use is overwritten; the earlier entity stays in its world but can no
		// longer be found here.
		npcs.put(id, npc);
	}

	public EntityNPC getNPC(String id) {
		return npcs.get(id);
	}

	/** Null when the entity is no NPC of this manager. */
	public String getNPCIdFromEntity(Entity e) {
		// Compares UUIDs across every NPC of this manager, one by one.
		for (Map.Entry<String, EntityNPC> entry : npcs.entrySet()) {
			if (entry.getValue().getBukkitEntity().getUniqueId().equals(e.getUniqueId())) {
				return entry.getKey();
			}
		}
		return null;
	}

	public boolean isHumanNPC(Entity e) {
		return getNPC(getNPCIdFromEntity(e)) instanceof EntityHumanNPC;
	}

	public void despawnById(String id) {
		EntityNPC npc = npcs.remove(id);
		if (npc != null) {
			npc.getMCEntity().world.removeEntity(npc.getMCEntity());
		}
	}

	public void despawnAll() {
		// The keys are copied first because despawnById removes entries from the map while the
		// loop runs.
		for (String id : npcs.keySet().toArray(new String[0])) {
			despawnById(id);
		}
	}
}
