// Stand-in for Factions 1.6.x (com.massivecraft.factions.FPlayers): the players' faction records, reached
// through the static singleton FPlayers.i. Kept in memory; the stand-in P plugin makes a fresh one on enable.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;

public class FPlayers {

	public static FPlayers i = new FPlayers();

	private final Map<String, FPlayer> byName = new HashMap<String, FPlayer>();

	/** The player's record, made (in the wilderness) on first use; keyed by player name. */
	public FPlayer get(Player player) {
		return get(player.getName());
	}

	/** The record for this player name, made on first use. */
	public synchronized FPlayer get(String playerName) {
		String key = playerName.toLowerCase(Locale.ROOT);
		FPlayer fp = byName.get(key);
		if (fp == null) {
			fp = new FPlayer(playerName);
			byName.put(key, fp);
		}
		return fp;
	}
}
