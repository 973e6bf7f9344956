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

	private StandInEconomy economy;
	private StandInPermission permission;

	public Vault() {
	}

	@Override
	public void onEnable() {
		// Fresh state on every enable (every server start).
		economy = new StandInEconomy();
		permission = new StandInPermission(this);
		getServer().getServicesManager().register(Economy.class, economy, this, ServicePriority.Normal);
		getServer().getServicesManager().register(Permission.class, permission, this, ServicePriority.Normal);
	}

	@Override
	public void onDisable() {
		getServer().getServicesManager().unregisterAll(this);
	}

	/** Stand-in only (console verb "balance", tests): the registered economy; null before enable. */
	public StandInEconomy getEconomy() {
		return economy;
	}

	/** Stand-in only (tests): the registered permission service; null before enable. */
	public StandInPermission getPermission() {
		return permission;
	}
}
