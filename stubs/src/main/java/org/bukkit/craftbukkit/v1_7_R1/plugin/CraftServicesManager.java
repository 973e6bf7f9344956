// Stand-in for CraftBukkit 1.7.2 (v1_7_R1): the services manager (Bukkit's SimpleServicesManager), providers sorted highest priority first.
package org.bukkit.craftbukkit.v1_7_R1.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public class CraftServicesManager implements ServicesManager {
	private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<Class<?>, List<RegisteredServiceProvider<?>>>();

	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		synchronized (providers) {
			List<RegisteredServiceProvider<?>> registered = providers.get(service);
			if (registered == null) {
				registered = new ArrayList<RegisteredServiceProvider<?>>();
				providers.put(service, registered);
			}
			registered.add(new RegisteredServiceProvider<T>(service, provider, priority, plugin));
			// Stable sort: the highest priority first, equal priorities in registration order.
			Collections.sort(registered);
		}
	}

	public void unregisterAll(Plugin plugin) {
		synchronized (providers) {
			for (Iterator<Map.Entry<Class<?>, List<RegisteredServiceProvider<?>>>> it = providers.entrySet().iterator(); it.hasNext();) {
				List<RegisteredServiceProvider<?>> registered = it.next().getValue();
				for (Iterator<RegisteredServiceProvider<?>> r = registered.iterator(); r.hasNext();) {
					if (r.next().getPlugin().equals(plugin)) {
						r.remove();
					}
				}
				if (registered.isEmpty()) {
					it.remove();
				}
			}
		}
	}

	public <T> T load(Class<T> service) {
		RegisteredServiceProvider<T> registration = getRegistration(service);
		return registration == null ? null : registration.getProvider();
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		synchronized (providers) {
			List<RegisteredServiceProvider<?>> registered = providers.get(service);
			if (registered == null || registered.isEmpty()) {
				return null;
			}
			return (RegisteredServiceProvider<T>) registered.get(0);
		}
	}
}
