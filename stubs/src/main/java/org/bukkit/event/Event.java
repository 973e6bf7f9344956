// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the base class of every event.
package org.bukkit.event;

public abstract class Event {

	private String name;
	private final boolean async;

	public Event() {
		this(false);
	}

	/** isAsync: the event is fired off the main thread. */
	public Event(boolean isAsync) {
		this.async = isAsync;
	}

	public String getEventName() {
		if (name == null) {
			name = getClass().getSimpleName();
		}
		return name;
	}

	public abstract HandlerList getHandlers();

	public enum Result {
		/** The action is denied. */
		DENY,
		/** Neither denied nor allowed: the server decides. */
		DEFAULT,
		/** The action is allowed. */
		ALLOW
	}
}
