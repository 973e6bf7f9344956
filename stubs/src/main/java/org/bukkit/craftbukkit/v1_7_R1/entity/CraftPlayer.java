// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): CraftPlayer (records every message it is sent; per-player permission grants).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R1.EntityPlayer;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftHumanEntity implements Player {
	private final List<String> messages = new ArrayList<String>();

	public CraftPlayer(CraftServer server, EntityPlayer entity) {
		super(server, entity);
	}

	@Override
	public EntityPlayer getHandle() {
		return (EntityPlayer) entity;
	}

	/** Every chat line this player was sent, in order. */
	public List<String> getMessages() {
		synchronized (messages) {
			return new ArrayList<String>(messages);
		}
	}

	public void sendMessage(String message) {
		if (message == null) {
			return;
		}
		for (String line : message.split("\n", -1)) {
			synchronized (messages) {
				messages.add(line);
			}
			server.onPlayerMessage(this, line);
		}
	}

	public void sendMessage(String[] messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}

	public boolean isOnline() {
		return server.isOnline(this);
	}

	/** Resends the inventory to the client; nothing to do without a client. */
	public void updateInventory() {
	}
}
