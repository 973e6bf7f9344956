package net.nortetro.entity;

/**
 * Holds the messages an NPC was given.
 */
public class MessageManager {

	private String[] message;

	public MessageManager(String[] message) {
		// The array is kept as given, and getMessage returns that same array, so changes to it
		// show in both places.
		this.message = message;
	}

	public String[] getMessage() {
		return message;
	}
}
