// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the per-event-class handler list object.
package org.bukkit.event;

import java.util.ArrayList;

/**
 * Every event class holds one in a static field and returns it from getHandlers() and the static
 * getHandlerList() (a subclass without its own, like EntityDamageByEntityEvent, shares its superclass's).
 * In this stand-in the server's plugin manager keeps the registered handlers itself and dispatches by
 * the handler methods' parameter types; a HandlerList only records that the event class exists.
 */
public class HandlerList {

	private static final ArrayList<HandlerList> allLists = new ArrayList<HandlerList>();

	public HandlerList() {
		synchronized (allLists) {
			allLists.add(this);
		}
	}
}
