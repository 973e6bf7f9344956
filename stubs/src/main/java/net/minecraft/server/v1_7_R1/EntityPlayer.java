// Stand-in for the Minecraft 1.7.2 server (net.minecraft.server.v1_7_R1): EntityPlayer (a player entity: an online player, or a plugin's NPC around its own PlayerConnection).
package net.minecraft.server.v1_7_R1;

import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;

public class EntityPlayer extends EntityHuman {
	public PlayerConnection playerConnection;

	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager interactManager) {
		super(world, profile);
		// The interact manager is dropped here; the server keeps it on the player.
		org.bukkit.Location spawn = world.getWorld().getSpawnLocation();
		setPositionRotation(spawn.getX(), spawn.getY(), spawn.getZ(), 0.0F, 0.0F);
	}

	@Override
	public CraftPlayer getBukkitEntity() {
		return (CraftPlayer) super.getBukkitEntity();
	}
}
