// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the registry of service providers (e.g. Vault's Economy).
package org.bukkit.plugin;

public interface ServicesManager {

	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

	/** Drops every provider the plugin registered. */
	void unregisterAll(Plugin plugin);

	/** The provider of the highest-priority registration, or null. */
	<T> T load(Class<T> service);

	/** The highest-priority registration, or null. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
