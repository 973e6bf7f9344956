// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a section of a configuration (paths separated by '.').
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ConfigurationSection {

	/** The keys of this section; deep: every path below it. */
	Set<String> getKeys(boolean deep);

	Map<String, Object> getValues(boolean deep);

	/** True when get(path) is not null (defaults count). */
	boolean contains(String path);

	/** True when the path holds a value of its own (defaults count only with copyDefaults). */
	boolean isSet(String path);

	String getCurrentPath();

	String getName();

	Configuration getRoot();

	ConfigurationSection getParent();

	Object get(String path);

	Object get(String path, Object def);

	/** Sets the value (null removes it), creating the sections on the way. */
	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	ConfigurationSection createSection(String path, Map<?, ?> map);

	String getString(String path);

	String getString(String path, String def);

	boolean isString(String path);

	int getInt(String path);

	int getInt(String path, int def);

	boolean isInt(String path);

	boolean getBoolean(String path);

	boolean getBoolean(String path, boolean def);

	boolean isBoolean(String path);

	double getDouble(String path);

	double getDouble(String path, double def);

	boolean isDouble(String path);

	long getLong(String path);

	long getLong(String path, long def);

	boolean isLong(String path);

	List<?> getList(String path);

	List<?> getList(String path, List<?> def);

	boolean isList(String path);

	List<String> getStringList(String path);

	List<Integer> getIntegerList(String path);

	List<Double> getDoubleList(String path);

	List<Map<?, ?>> getMapList(String path);

	ConfigurationSection getConfigurationSection(String path);

	boolean isConfigurationSection(String path);

	ConfigurationSection getDefaultSection();

	void addDefault(String path, Object value);
}
