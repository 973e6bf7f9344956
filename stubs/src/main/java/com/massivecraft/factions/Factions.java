// Stand-in for Factions 1.6.x (com.massivecraft.factions.Factions): the collection of factions, reached
// through the static singleton Factions.i. Kept in memory; the stand-in P plugin makes a fresh one on enable.
package com.massivecraft.factions;

import java.util.LinkedHashMap;
import java.util.Map;

public class Factions {

	/** The faction id every player without a faction belongs to, as in Factions 1.6. */
	public static final String WILDERNESS_ID = "0";

	public static Factions i = new Factions();

	private final Map<String, Faction> byId = new LinkedHashMap<String, Faction>();
	private int nextId = 1;

	public Factions() {
		byId.put(WILDERNESS_ID, new Faction(WILDERNESS_ID, "Wilderness"));
	}

	/** The faction with this id, or null. */
	public synchronized Faction get(String id) {
		return byId.get(id);
	}

	/** The faction whose tag matches (case ignored), or null when there is none. */
	public synchronized Faction getByTag(String tag) {
		if (tag == null) {
			return null;
		}
		for (Faction f : byId.values()) {
			if (f.getTag().equalsIgnoreCase(tag)) {
				return f;
			}
		}
		return null;
	}

	/** The faction of players who have none ("Wilderness", id "0"). */
	public Faction getNone() {
		return get(WILDERNESS_ID);
	}

	/** Stand-in only (console verb "faction create", tests): a new faction under the next free id,
	 *  or null when the tag is already taken. */
	public synchronized Faction create(String tag) {
		if (tag == null || getByTag(tag) != null) {
			return null;
		}
		String id = String.valueOf(nextId++);
		Faction f = new Faction(id, tag);
		byId.put(id, f);
		return f;
	}
}
