// Stand-in for Factions 1.6.x (com.massivecraft.factions.Faction): a faction with its id and tag.
package com.massivecraft.factions;

public class Faction {

	private final String id;
	private final String tag;

	Faction(String id, String tag) {
		this.id = id;
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}
}
