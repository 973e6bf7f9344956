package net.nortetro.entity;

import org.bukkit.Location;

/**
 * One NPC of the plugin: its entity, id, owner and messages. The type classes (guardian, trader,
 * mailman, miner, stable master) extend it; a plain NPC is a regular one.
 */
public class NPC {

	/** The entity in the world; null for a placeholder. */
	public EntityHumanNPC npc;
	/**
	 * May be null when made with the constructor that takes no chat format.
	 */
	private MessageManager messageManager;
	private int id;
	private Location l;
	private String owner;
	private String chatFormat;

	public NPC(EntityHumanNPC npc, String[] message, int id, Location l, String owner, String chatFormat) {
		this.npc = npc;
		this.messageManager = new MessageManager(message);
		this.id = id;
		this.l = l;
		this.owner = owner;
		this.chatFormat = chatFormat;
	}

	public NPC(EntityHumanNPC npc, String[] message, int id, Location l, String owner) {
		this(npc, message, id, l, owner, null);
	}

	public int getId() {
		return id;
	}

	/**
	 * Needs the entity: a placeholder, whose npc is null, throws NullPointerException here.
	 */
	public String getName() {
		return npc.getName();
	}

	/**
	 * Where the entity stands now. Only a placeholder, which has no entity, gives the location it
	 * was made with.
	 */
	public Location getLocation() {
		if (npc == null) {
			return l;
		}
		return npc.getBukkitEntity().getLocation();
	}

	public EntityHumanNPC getNPCEntity() {
		return npc;
	}

	public String getOwner() {
		return owner;
	}

	public MessageManager getMessageManager() {
		return messageManager;
	}

	public String getChatFormat() {
		return chatFormat;
	}
}
