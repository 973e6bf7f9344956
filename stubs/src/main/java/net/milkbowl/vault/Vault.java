// Stand-in for the Vault plugin (net.milkbowl.vault.Vault, Vault 1.2.x for CraftBukkit 1.7.2): on enable it
// registers an in-memory economy and permission service with the server's services manager, as Vault
// does for the economy and permission plugins it finds.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;
import net.milkbowl.vault.permission.Permission;
import net.milkbowl.vault.permission.StandInPermission;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

	@Override
	public void onEnable() {
		// Fresh state on every enable (every server start).
		getServer().getServicesManager().register(Economy.class, new StandInEconomy(), this, ServicePriority.Normal);
		getServer().getServicesManager().register(Permission.class, new StandInPermission(), this, ServicePriority.Normal);
	}

	@Override
	public void onDisable() {
		getServer().getServicesManager().unregisterAll(this);
	}
}
