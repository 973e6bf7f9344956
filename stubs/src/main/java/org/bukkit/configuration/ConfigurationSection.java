// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a section of a configuration (paths separated by '.').
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {

	/** The keys of this section; deep: every path below it. */
	Set<String> getKeys(boolean deep);

	Map<String, Object> getValues(boolean deep);

	/** True when get(path) is not null. */
	boolean contains(String path);

	Object get(String path);

	/** Sets the value (null removes it), creating the sections on the way. */
	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	String getString(String path);

	int getInt(String path);

	int getInt(String path, int def);

	boolean getBoolean(String path);

	boolean getBoolean(String path, boolean def);

	double getDouble(String path);

	double getDouble(String path, double def);

	List<?> getList(String path);

	List<String> getStringList(String path);

	List<Integer> getIntegerList(String path);
}
