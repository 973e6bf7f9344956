// Stand-in for Factions 1.6.x (com.massivecraft.factions.FPlayer): a player's faction membership.
package com.massivecraft.factions;

public class FPlayer {

	private final String name;
	private Faction faction;

	FPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The player's faction; the wilderness (id "0") when the player has none. */
	public Faction getFaction() {
		return faction != null ? faction : Factions.i.getNone();
	}

	/** Joins the faction (null: leaves to the wilderness). */
	public void setFaction(Faction faction) {
		this.faction = faction;
	}
}
