// Stand-in for the Factions 1.6.x plugin object (com.massivecraft.factions.P, plugin name "Factions",
// CraftBukkit 1.7.2): enabling it starts with no factions and no members, like a fresh Factions install.
package com.massivecraft.factions;

import org.bukkit.plugin.java.JavaPlugin;

public class P extends JavaPlugin {

	@Override
	public void onEnable() {
		// Unlike Factions, nothing saved on disk is loaded here.
		Factions.i = new Factions();
		FPlayers.i = new FPlayers();
	}
}
