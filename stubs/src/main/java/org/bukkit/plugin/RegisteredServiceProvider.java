// Stand-in for the Bukkit API (CraftBukkit 1.7.2): one registration of a service provider.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> implements Comparable<RegisteredServiceProvider<?>> {

	private final Plugin plugin;
	private final T provider;
	private final ServicePriority priority;

	/**
	 * The service argument is dropped, unlike Bukkit, which keeps it for getService.
	 */
	public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
		this.plugin = plugin;
		this.provider = provider;
		this.priority = priority;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public T getProvider() {
		return provider;
	}

	public ServicePriority getPriority() {
		return priority;
	}

	/** Higher priority sorts first. */
	public int compareTo(RegisteredServiceProvider<?> other) {
		if (priority.ordinal() == other.getPriority().ordinal()) {
			return 0;
		} else {
			return priority.ordinal() < other.getPriority().ordinal() ? 1 : -1;
		}
	}
}
