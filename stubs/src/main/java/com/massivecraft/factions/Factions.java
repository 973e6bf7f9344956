// Stand-in for Factions 1.6.x (com.massivecraft.factions.Factions): the collection of factions, reached
// through the static singleton Factions.i. Kept in memory; the stand-in P plugin makes a fresh one on enable.
package com.massivecraft.factions;

import java.util.ArrayList;
import java.util.List;

public class Factions {

	public static Factions i = new Factions();

	/** The wilderness (id "0", as in Factions 1.6) first, then the factions in the order made. */
	private final List<Faction> factions = new ArrayList<Faction>();

	public Factions() {
		factions.add(new Faction("0", "Wilderness"));
	}

	/** The faction whose tag matches (case ignored), or null when there is none. */
	public synchronized Faction getByTag(String tag) {
		for (Faction f : factions) {
			if (f.getTag().equalsIgnoreCase(tag)) {
				return f;
			}
		}
		return null;
	}

	/** The faction of players who have none ("Wilderness", id "0"). */
	public Faction getNone() {
		return factions.get(0);
	}

	/** Stand-in only (console verb "faction create", tests): a new faction under the next free id,
	 *  or null when the tag is already taken. */
	public synchronized Faction create(String tag) {
		if (getByTag(tag) != null) {
			return null;
		}
		Faction f = new Faction(String.valueOf(factions.size()), tag);
		factions.add(f);
		return f;
	}
}
