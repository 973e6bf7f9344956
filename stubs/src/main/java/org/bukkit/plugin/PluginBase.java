// Stand-in for the Bukkit API (CraftBukkit 1.7.2): base of plugins: identity by name.
package org.bukkit.plugin;

public abstract class PluginBase implements Plugin {

	@Override
	public final int hashCode() {
		return getName().hashCode();
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof Plugin)) {
			return false;
		}
		return getName().equals(((Plugin) obj).getName());
	}

	public final String getName() {
		return getDescription().getName();
	}
}
