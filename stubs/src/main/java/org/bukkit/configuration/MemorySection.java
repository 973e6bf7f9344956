// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a configuration section held in memory (nested maps).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	protected MemorySection() {
	}

	public Set<String> getKeys(boolean deep) {
		return getValues(deep).keySet();
	}

	/** The values by key; deep: also those of every section below, by their path from here. */
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			result.put(entry.getKey(), entry.getValue());
			if (deep && entry.getValue() instanceof MemorySection) {
				for (Map.Entry<String, Object> sub : ((MemorySection) entry.getValue()).getValues(true).entrySet()) {
					result.put(entry.getKey() + "." + sub.getKey(), sub.getValue());
				}
			}
		}
		return result;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public void set(String path, Object value) {
		MemorySection section = sectionOf(path, true);
		if (value == null) {
			section.map.remove(key(path));
		} else {
			section.map.put(key(path), value);
		}
	}

	/**
	 * An empty path looks up the key "" in this map. Bukkit's get returns the section itself for
	 * an empty path.
	 */
	public Object get(String path) {
		MemorySection section = sectionOf(path, false);
		return (section == null) ? null : section.map.get(key(path));
	}

	public ConfigurationSection createSection(String path) {
		MemorySection result = new MemorySection();
		sectionOf(path, true).map.put(key(path), result);
		return result;
	}

	/** The section holding the last key of path: sections missing on the way are made (create) or give null. */
	private MemorySection sectionOf(String path, boolean create) {
		int i1 = -1, i2;
		MemorySection section = this;
		while ((i1 = path.indexOf('.', i2 = i1 + 1)) != -1) {
			String node = path.substring(i2, i1);
			Object sub = section.map.get(node);
			if (!(sub instanceof MemorySection)) {
				if (!create) {
					return null;
				}
				sub = section.createSection(node);
			}
			section = (MemorySection) sub;
		}
		return section;
	}

	private static String key(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	// Primitives
	public String getString(String path) {
		Object val = get(path);
		return (val != null) ? val.toString() : null;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	/**
	 * The fallback is only the def argument, and getInt(path) passes 0. In Bukkit, the
	 * one-argument getters first try the root configuration's default section.
	 */
	public int getInt(String path, int def) {
		Object val = get(path);
		return (val instanceof Number) ? ((Number) val).intValue() : def;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object val = get(path);
		return (val instanceof Boolean) ? (Boolean) val : def;
	}

	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	public double getDouble(String path, double def) {
		Object val = get(path);
		return (val instanceof Number) ? ((Number) val).doubleValue() : def;
	}

	// Java
	public List<?> getList(String path) {
		Object val = get(path);
		return (val instanceof List) ? (List<?>) val : null;
	}

	public List<String> getStringList(String path) {
		List<?> list = getList(path);

		if (list == null) {
			return new ArrayList<String>(0);
		}

		List<String> result = new ArrayList<String>();

		for (Object object : list) {
			if ((object instanceof String) || (isPrimitiveWrapper(object))) {
				result.add(String.valueOf(object));
			}
		}

		return result;
	}

	public List<Integer> getIntegerList(String path) {
		List<?> list = getList(path);

		if (list == null) {
			return new ArrayList<Integer>(0);
		}

		List<Integer> result = new ArrayList<Integer>();

		for (Object object : list) {
			if (object instanceof Integer) {
				result.add((Integer) object);
			} else if (object instanceof String) {
				try {
					result.add(Integer.valueOf((String) object));
				} catch (Exception ex) {
				}
			} else if (object instanceof Character) {
				result.add((int) ((Character) object).charValue());
			} else if (object instanceof Number) {
				result.add(((Number) object).intValue());
			}
		}

		return result;
	}

	protected boolean isPrimitiveWrapper(Object input) {
		return input instanceof Integer || input instanceof Boolean || input instanceof Character
				|| input instanceof Byte || input instanceof Short || input instanceof Double
				|| input instanceof Long || input instanceof Float;
	}

	/** The class and the values (Bukkit names the path instead). */
	@Override
	public String toString() {
		return getClass().getSimpleName() + map;
	}
}
