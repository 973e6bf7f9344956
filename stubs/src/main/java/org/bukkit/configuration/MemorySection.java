// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a configuration section held in memory (nested maps).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final Configuration root;
	private final ConfigurationSection parent;
	private final String path;
	private final String fullPath;

	/** The root section; only a Configuration may call this. */
	protected MemorySection() {
		if (!(this instanceof Configuration)) {
			throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
		}
		this.path = "";
		this.fullPath = "";
		this.parent = null;
		this.root = (Configuration) this;
	}

	protected MemorySection(ConfigurationSection parent, String path) {
		if (parent == null) {
			throw new IllegalArgumentException("Parent cannot be null");
		}
		if (path == null) {
			throw new IllegalArgumentException("Path cannot be null");
		}
		this.path = path;
		this.parent = parent;
		this.root = parent.getRoot();
		if (root == null) {
			throw new IllegalArgumentException("Path cannot be orphaned");
		}
		this.fullPath = createPath(parent, path);
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> result = new LinkedHashSet<String>();

		Configuration root = getRoot();
		if (root != null && root.options().copyDefaults()) {
			ConfigurationSection defaults = getDefaultSection();
			if (defaults != null) {
				result.addAll(defaults.getKeys(deep));
			}
		}

		mapChildrenKeys(result, this, deep);

		return result;
	}

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();

		Configuration root = getRoot();
		if (root != null && root.options().copyDefaults()) {
			ConfigurationSection defaults = getDefaultSection();
			if (defaults != null) {
				result.putAll(defaults.getValues(deep));
			}
		}

		mapChildrenValues(result, this, deep);

		return result;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getCurrentPath() {
		return fullPath;
	}

	public String getName() {
		return path;
	}

	public Configuration getRoot() {
		return root;
	}

	public ConfigurationSection getParent() {
		return parent;
	}

	public ConfigurationSection getDefaultSection() {
		Configuration root = getRoot();
		Configuration defaults = root == null ? null : root.getDefaults();

		if (defaults != null) {
			if (defaults.isConfigurationSection(getCurrentPath())) {
				return defaults.getConfigurationSection(getCurrentPath());
			}
		}

		return null;
	}

	public void set(String path, Object value) {
		if (path == null || path.length() == 0) {
			throw new IllegalArgumentException("Cannot set to an empty path");
		}

		Configuration root = getRoot();
		if (root == null) {
			throw new IllegalStateException("Cannot use section without a root");
		}

		final char separator = root.options().pathSeparator();
		// i1 is the leading (higher) index
		// i2 is the trailing (lower) index
		int i1 = -1, i2;
		ConfigurationSection section = this;
		while ((i1 = path.indexOf(separator, i2 = i1 + 1)) != -1) {
			String node = path.substring(i2, i1);
			ConfigurationSection subSection = section.getConfigurationSection(node);
			if (subSection == null) {
				section = section.createSection(node);
			} else {
				section = subSection;
			}
		}

		String key = path.substring(i2);
		if (section == this) {
			if (value == null) {
				map.remove(key);
			} else {
				map.put(key, value);
			}
		} else {
			section.set(key, value);
		}
	}

	public Object get(String path) {
		return get(path, getDefault(path));
	}

	public Object get(String path, Object def) {
		if (path == null) {
			throw new IllegalArgumentException("Path cannot be null");
		}

		if (path.length() == 0) {
			return this;
		}

		Configuration root = getRoot();
		if (root == null) {
			throw new IllegalStateException("Cannot access section without a root");
		}

		final char separator = root.options().pathSeparator();
		int i1 = -1, i2;
		ConfigurationSection section = this;
		while ((i1 = path.indexOf(separator, i2 = i1 + 1)) != -1) {
			section = section.getConfigurationSection(path.substring(i2, i1));
			if (section == null) {
				return def;
			}
		}

		String key = path.substring(i2);
		if (section == this) {
			Object result = map.get(key);
			return (result == null) ? def : result;
		}
		return section.get(key, def);
	}

	public ConfigurationSection createSection(String path) {
		if (path == null || path.length() == 0) {
			throw new IllegalArgumentException("Cannot create section at empty path");
		}
		Configuration root = getRoot();
		if (root == null) {
			throw new IllegalStateException("Cannot create section without a root");
		}

		final char separator = root.options().pathSeparator();
		int i1 = -1, i2;
		ConfigurationSection section = this;
		while ((i1 = path.indexOf(separator, i2 = i1 + 1)) != -1) {
			String node = path.substring(i2, i1);
			ConfigurationSection subSection = section.getConfigurationSection(node);
			if (subSection == null) {
				section = section.createSection(node);
			} else {
				section = subSection;
			}
		}

		String key = path.substring(i2);
		if (section == this) {
			ConfigurationSection result = new MemorySection(this, key);
			map.put(key, result);
			return result;
		}
		return section.createSection(key);
	}

	// Primitives
	public String getString(String path) {
		Object def = getDefault(path);
		return getString(path, def != null ? def.toString() : null);
	}

	public String getString(String path, String def) {
		Object val = get(path, def);
		return (val != null) ? val.toString() : def;
	}

	public int getInt(String path) {
		Object def = getDefault(path);
		return getInt(path, (def instanceof Number) ? ((Number) def).intValue() : 0);
	}

	public int getInt(String path, int def) {
		Object val = get(path, def);
		return (val instanceof Number) ? ((Number) val).intValue() : def;
	}

	public boolean getBoolean(String path) {
		Object def = getDefault(path);
		return getBoolean(path, (def instanceof Boolean) ? (Boolean) def : false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object val = get(path, def);
		return (val instanceof Boolean) ? (Boolean) val : def;
	}

	public double getDouble(String path) {
		Object def = getDefault(path);
		return getDouble(path, (def instanceof Number) ? ((Number) def).doubleValue() : 0);
	}

	public double getDouble(String path, double def) {
		Object val = get(path, def);
		return (val instanceof Number) ? ((Number) val).doubleValue() : def;
	}

	// Java
	public List<?> getList(String path) {
		Object def = getDefault(path);
		return getList(path, (def instanceof List) ? (List<?>) def : null);
	}

	public List<?> getList(String path, List<?> def) {
		Object val = get(path, def);
		return (List<?>) ((val instanceof List) ? val : def);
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

	public ConfigurationSection getConfigurationSection(String path) {
		Object val = get(path, null);
		if (val != null) {
			return (val instanceof ConfigurationSection) ? (ConfigurationSection) val : null;
		}

		val = get(path, getDefault(path));
		return (val instanceof ConfigurationSection) ? createSection(path) : null;
	}

	public boolean isConfigurationSection(String path) {
		Object val = get(path);
		return val instanceof ConfigurationSection;
	}

	protected boolean isPrimitiveWrapper(Object input) {
		return input instanceof Integer || input instanceof Boolean || input instanceof Character
				|| input instanceof Byte || input instanceof Short || input instanceof Double
				|| input instanceof Long || input instanceof Float;
	}

	protected Object getDefault(String path) {
		if (path == null) {
			throw new IllegalArgumentException("Path cannot be null");
		}

		Configuration root = getRoot();
		Configuration defaults = root == null ? null : root.getDefaults();
		return (defaults == null) ? null : defaults.get(createPath(this, path));
	}

	protected void mapChildrenKeys(Set<String> output, ConfigurationSection section, boolean deep) {
		if (section instanceof MemorySection) {
			MemorySection sec = (MemorySection) section;

			for (Map.Entry<String, Object> entry : sec.map.entrySet()) {
				output.add(createPath(section, entry.getKey(), this));

				if ((deep) && (entry.getValue() instanceof ConfigurationSection)) {
					ConfigurationSection subsection = (ConfigurationSection) entry.getValue();
					mapChildrenKeys(output, subsection, deep);
				}
			}
		} else {
			Set<String> keys = section.getKeys(deep);

			for (String key : keys) {
				output.add(createPath(section, key, this));
			}
		}
	}

	protected void mapChildrenValues(Map<String, Object> output, ConfigurationSection section, boolean deep) {
		if (section instanceof MemorySection) {
			MemorySection sec = (MemorySection) section;

			for (Map.Entry<String, Object> entry : sec.map.entrySet()) {
				output.put(createPath(section, entry.getKey(), this), entry.getValue());

				if (entry.getValue() instanceof ConfigurationSection) {
					if (deep) {
						mapChildrenValues(output, (ConfigurationSection) entry.getValue(), deep);
					}
				}
			}
		} else {
			Map<String, Object> values = section.getValues(deep);

			for (Map.Entry<String, Object> entry : values.entrySet()) {
				output.put(createPath(section, entry.getKey(), this), entry.getValue());
			}
		}
	}

	/** The full path of key in section, from the root. */
	public static String createPath(ConfigurationSection section, String key) {
		return createPath(section, key, (section == null) ? null : section.getRoot());
	}

	/** The path of key in section, relative to relativeTo. */
	public static String createPath(ConfigurationSection section, String key, ConfigurationSection relativeTo) {
		if (section == null) {
			throw new IllegalArgumentException("Cannot create path without a section");
		}
		Configuration root = section.getRoot();
		if (root == null) {
			throw new IllegalStateException("Cannot create path without a root");
		}
		char separator = root.options().pathSeparator();

		StringBuilder builder = new StringBuilder();
		for (ConfigurationSection parent = section; (parent != null) && (parent != relativeTo); parent = parent
				.getParent()) {
			if (builder.length() > 0) {
				builder.insert(0, separator);
			}

			builder.insert(0, parent.getName());
		}

		if ((key != null) && (key.length() > 0)) {
			if (builder.length() > 0) {
				builder.append(separator);
			}

			builder.append(key);
		}

		return builder.toString();
	}

	@Override
	public String toString() {
		Configuration root = getRoot();
		return getClass().getSimpleName() + "[path='" + getCurrentPath() + "', root='"
				+ (root == null ? null : root.getClass().getSimpleName()) + "']";
	}
}
