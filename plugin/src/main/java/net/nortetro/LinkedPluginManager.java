/*
 * Looks for optional companion plugins at startup and records the results in public static fields
 * that other classes read, such as the debug report. setupLinkedPlugins is the entry point and
 * must run after ConfigFile is loaded. Permissions and economy are obtained from Vault's service
 * registry, and the economy provider is stored on NorteTro rather than here. Spout is found by
 * plugin name alone, and so is Factions, which needs no config flag.
 */
package net.nortetro;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class LinkedPluginManager {

	private static Logger log = Logger.getLogger("Minecraft");
	public static boolean useEconomy = false;
	public static Permission permissionHandler;
	public static boolean usePermissions = false;
	public static boolean useSpout = false;
	public static boolean useFactions = false;

	/**
	 * Reads ConfigFile's static flags, so config must be loaded first. Factions has no config flag
	 * and is always looked for; if nothing else is requested, the other flags stay false.
	 */
	public static void setupLinkedPlugins() {
		setupFactions();
		if (ConfigFile.usePermissions || ConfigFile.useSpout
				|| ConfigFile.useEconomy) {
			log.info("[NorteTro] Searching for plugins to link with...");
		} else {
			return;
		}

		if (ConfigFile.usePermissions) {
			log.info("[NorteTro] Setting up Permissions...");
			setupPermissions();
		}

		if (ConfigFile.useSpout) {
			log.info("[NorteTro] Setting up spout...");
			setupSpout();
		}

		if (ConfigFile.useEconomy) {
			log.info("[NorteTro] Setting up economy...");
			setupEconomy();
		}
	}

	/**
	 * Returns early when Vault is absent, so usePermissions keeps its earlier value, which is
	 * false unless set before.
	 */
	private static void setupPermissions() {

		if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
			return;
		}
		RegisteredServiceProvider<Permission> permissionProvider = Bukkit
				.getServer().getServicesManager()
				.getRegistration(Permission.class);
		if (permissionProvider != null) {
			permissionHandler = permissionProvider.getProvider();
		}
		// The flag comes from the handler field, not the local provider, so it is true only when a
		// provider was assigned.
		usePermissions = (permissionHandler != null);
		if (permissionProvider != null) {
			log.info("[NorteTro] Found and will use plugin "
					+ permissionProvider.getPlugin().getDescription().getFullName()
					+ " for permissions!");
		}
	}

	/**
	 * Sets this class's useSpout, which is separate from ConfigFile.useSpout: the config flag only
	 * asks for Spout, and this one records whether the plugin was found.
	 */
	private static void setupSpout() {

		Plugin spoutPlugin = Bukkit.getServer().getPluginManager()
				.getPlugin("Spout");

		if (spoutPlugin == null) {
			log.info("[NorteTro] Spout not detected! Spout features will be disabled.");
			useSpout = false;
			return;
		}

		log.info("[NorteTro] Spout detected! Using "
				+ spoutPlugin.getDescription().getFullName()
				+ " for spout support!");
		useSpout = true;
	}

	/**
	 * Needs no Vault, so useFactions only records whether a plugin named Factions is loaded.
	 */
	private static void setupFactions() {

		Plugin factionsPlugin = Bukkit.getServer().getPluginManager()
				.getPlugin("Factions");

		if (factionsPlugin == null) {
			log.info("[NorteTro] Factions not detected! Factions features will be disabled.");
			useFactions = false;
			return;
		}

		log.info("[NorteTro] Factions detected! Using "
				+ factionsPlugin.getDescription().getFullName()
				+ "for factions support!");
		useFactions = true;
	}

	private static void setupEconomy() {

		// Without Vault this returns before useEconomy is assigned, so the flag keeps its previous
		// value, false by default.
		if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
			return;
		}

		RegisteredServiceProvider<Economy> economyProvider = Bukkit
				.getServer().getServicesManager()
				.getRegistration(Economy.class);

		if (economyProvider != null) {
			log.info("[NorteTro] Found and will use "
					+ economyProvider.getPlugin().getDescription()
							.getFullName() + " for economy!");
			// The economy is stored on NorteTro, not here. useEconomy is derived from that
			// field.
			NorteTro.economy = economyProvider.getProvider();
		}

		// True only when an economy provider has been assigned to NorteTro.economy.
		useEconomy = (NorteTro.economy != null);
	}
}
