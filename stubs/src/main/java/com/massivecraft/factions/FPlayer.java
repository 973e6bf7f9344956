// Stand-in for Factions 1.6.x (com.massivecraft.factions.FPlayer): a player's faction membership.
package com.massivecraft.factions;

public class FPlayer {

	private final String name;
	private String factionId = Factions.WILDERNESS_ID;

	FPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The player's faction; the wilderness (id "0") when the player has none or it is gone. */
	public Faction getFaction() {
		Faction f = Factions.i.get(factionId);
		return f != null ? f : Factions.i.getNone();
	}

	/** Joins the faction (null: leaves to the wilderness). */
	public void setFaction(Faction faction) {
		factionId = faction == null ? Factions.WILDERNESS_ID : faction.getId();
	}
}
