// Stand-in for the Bukkit API (CraftBukkit 1.7.2): the plugin registry and event bus.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/** The plugin with this exact name, or null. */
	Plugin getPlugin(String name);

	Plugin[] getPlugins();

	/**
	 * Calls the event on every registered handler, by priority (LOWEST first, MONITOR last), skipping
	 * ignoreCancelled handlers once cancelled. A handler's exception is logged, never thrown to the caller.
	 */
	void callEvent(Event event) throws IllegalStateException;

	/** Registers every @EventHandler method of the listener (one parameter, an Event subclass). */
	void registerEvents(Listener listener, Plugin plugin);

	/** Enables the plugin (onEnable) if it is not enabled. */
	void enablePlugin(Plugin plugin);

	/** Disables the plugin if enabled: onDisable, then its tasks, services and listeners are dropped. */
	void disablePlugin(Plugin plugin);
}
