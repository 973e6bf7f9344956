// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): the plugin manager (Bukkit's SimplePluginManager): plugins by name, enable/disable, and event dispatch to @EventHandler methods.
package org.bukkit.craftbukkit.v1_7_R1.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftPluginManager implements PluginManager {
	private final CraftServer server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<RegisteredHandler> handlers = new ArrayList<RegisteredHandler>();

	public CraftPluginManager(CraftServer server) {
		this.server = server;
	}

	/** Adds a loaded (initialized, not yet enabled) plugin under its name. */
	public void addPlugin(Plugin plugin) {
		synchronized (plugins) {
			if (plugins.containsKey(plugin.getName())) {
				throw new IllegalArgumentException("Ambiguous plugin name `" + plugin.getName() + "'");
			}
			plugins.put(plugin.getName(), plugin);
		}
	}

	public Plugin getPlugin(String name) {
		synchronized (plugins) {
			return plugins.get(name.replace(' ', '_'));
		}
	}

	public Plugin[] getPlugins() {
		synchronized (plugins) {
			return plugins.values().toArray(new Plugin[plugins.size()]);
		}
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable ex) {
			server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable ex) {
			server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
		}
		// Bukkit also unregisters the plugin's messaging channels when it disables the plugin.
		// This stub leaves those channels registered.
		server.getScheduler().cancelTasks(plugin);
		server.getServicesManager().unregisterAll(plugin);
		synchronized (handlers) {
			for (int i = handlers.size() - 1; i >= 0; i--) {
				if (handlers.get(i).plugin.equals(plugin)) {
					handlers.remove(i);
				}
			}
		}
	}

	/** Disables every plugin, the last loaded first. */
	public void disablePlugins() {
		Plugin[] all = getPlugins();
		for (int i = all.length - 1; i >= 0; i--) {
			disablePlugin(all[i]);
		}
	}

	// ---- events ----

	public void registerEvents(Listener listener, Plugin plugin) {
		if (listener == null) {
			throw new IllegalArgumentException("Listener cannot be null");
		}
		if (plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		if (!plugin.isEnabled()) {
			// Bukkit throws IllegalPluginAccessException here, and again when no handler list is
			// found. This stub throws IllegalStateException in both cases.
			throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		}
		Set<Method> methods = new HashSet<Method>();
		for (Method m : listener.getClass().getMethods()) {
			methods.add(m);
		}
		for (Method m : listener.getClass().getDeclaredMethods()) {
			methods.add(m);
		}
		List<RegisteredHandler> found = new ArrayList<RegisteredHandler>();
		for (Method method : methods) {
			EventHandler eh = method.getAnnotation(EventHandler.class);
			if (eh == null || method.isBridge() || method.isSynthetic()) {
				continue;
			}
			Class<?>[] params = method.getParameterTypes();
			if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
				server.getLogger().severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
				continue;
			}
			Class<? extends Event> eventClass = params[0].asSubclass(Event.class);
			checkHandlerList(eventClass);
			method.setAccessible(true);
			found.add(new RegisteredHandler(listener, method, eventClass, eh.priority(), eh.ignoreCancelled(), plugin));
		}
		// Same order every run: by method name within one listener.
		Collections.sort(found, new Comparator<RegisteredHandler>() {
			public int compare(RegisteredHandler a, RegisteredHandler b) {
				return a.method.getName().compareTo(b.method.getName());
			}
		});
		synchronized (handlers) {
			handlers.addAll(found);
		}
	}

	/** As Bukkit: an event class, or a superclass below Event, must have a static getHandlerList(). */
	private static void checkHandlerList(Class<? extends Event> clazz) {
		Class<?> c = clazz;
		while (c != null && c != Event.class && Event.class.isAssignableFrom(c)) {
			try {
				Method m = c.getDeclaredMethod("getHandlerList");
				if (Modifier.isStatic(m.getModifiers())) {
					return;
				}
			} catch (NoSuchMethodException e) {
				// look further up
			}
			c = c.getSuperclass();
		}
		throw new IllegalStateException("Unable to find handler list for event " + clazz.getName());
	}

	public void callEvent(Event event) {
		List<RegisteredHandler> matching = new ArrayList<RegisteredHandler>();
		synchronized (handlers) {
			for (RegisteredHandler h : handlers) {
				// Every handler whose parameter type is a supertype of the event gets the event
				// here. In Bukkit an event goes only to the handler list of the class that
				// declares its getHandlerList. So a Bukkit handler for a superclass with its own
				// list does not see subclasses that declare their own list.
				if (h.eventClass.isAssignableFrom(event.getClass())) {
					matching.add(h);
				}
			}
		}
		// Stable sort: priority order, registration order within one priority.
		Collections.sort(matching, new Comparator<RegisteredHandler>() {
			public int compare(RegisteredHandler a, RegisteredHandler b) {
				return a.priority.getSlot() - b.priority.getSlot();
			}
		});
		for (RegisteredHandler h : matching) {
			if (!h.plugin.isEnabled()) {
				continue;
			}
			if (h.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				h.method.invoke(h.listener, event);
			} catch (Throwable ex) {
				server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(),
						ex instanceof InvocationTargetException ? ex.getCause() : ex);
			}
		}
	}

	private static final class RegisteredHandler {
		final Listener listener;
		final Method method;
		final Class<? extends Event> eventClass;
		final EventPriority priority;
		final boolean ignoreCancelled;
		final Plugin plugin;

		RegisteredHandler(Listener listener, Method method, Class<? extends Event> eventClass, EventPriority priority, boolean ignoreCancelled, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.eventClass = eventClass;
			this.priority = priority;
			this.ignoreCancelled = ignoreCancelled;
			this.plugin = plugin;
		}
	}
}
