// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {

	private static final Pattern VALID_NAME = Pattern.compile("^[A-Za-z0-9 _.-]+$");

	private String name = null;
	private String main = null;
	private List<String> depend = Collections.emptyList();
	private String version = null;
	private Map<String, Map<String, Object>> commands = Collections.emptyMap();
	private String prefix = null;

	/** Reads plugin.yml from the stream (UTF-8). */
	public PluginDescriptionFile(final InputStream stream) throws InvalidDescriptionException {
		loadMap(asMap(newYaml().load(stream)));
	}

	public PluginDescriptionFile(final String pluginName, final String pluginVersion, final String mainClass) {
		name = pluginName.replace(' ', '_');
		version = pluginVersion;
		main = mainClass;
	}

	private static Yaml newYaml() {
		return new Yaml(new SafeConstructor(new LoaderOptions()));
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public List<String> getDepend() {
		return depend;
	}

	public String getPrefix() {
		return prefix;
	}

	/** command name -> its properties (description, usage, aliases, permission, permission-message). */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}

	/** "Name vVersion". */
	public String getFullName() {
		return name + " v" + version;
	}

	private static Map<?, ?> asMap(Object object) throws InvalidDescriptionException {
		if (object instanceof Map) {
			return (Map<?, ?>) object;
		}
		throw new InvalidDescriptionException(object + " is not properly structured.");
	}

	/**
	 * Reads only name, version, main, commands, depend and prefix; Bukkit also reads keys such as
	 * softdepend, loadbefore, authors, description, website, load and permissions, which this stub
	 * ignores.
	 */
	private void loadMap(Map<?, ?> map) throws InvalidDescriptionException {
		try {
			name = map.get("name").toString();

			if (!VALID_NAME.matcher(name).matches()) {
				throw new InvalidDescriptionException("name '" + name + "' contains invalid characters.");
			}
			name = name.replace(' ', '_');
		} catch (NullPointerException ex) {
			throw new InvalidDescriptionException(ex, "name is not defined");
		} catch (ClassCastException ex) {
			throw new InvalidDescriptionException(ex, "name is of wrong type");
		}

		try {
			version = map.get("version").toString();
		} catch (NullPointerException ex) {
			throw new InvalidDescriptionException(ex, "version is not defined");
		}

		try {
			main = map.get("main").toString();
			if (main.startsWith("org.bukkit.")) {
				throw new InvalidDescriptionException("main may not be within the org.bukkit namespace");
			}
		} catch (NullPointerException ex) {
			throw new InvalidDescriptionException(ex, "main is not defined");
		}

		if (map.get("commands") != null) {
			Map<String, Map<String, Object>> commandsBuilder = new LinkedHashMap<String, Map<String, Object>>();
			try {
				for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
					Map<String, Object> commandBuilder = new LinkedHashMap<String, Object>();
					if (command.getValue() != null) {
						for (Map.Entry<?, ?> commandEntry : ((Map<?, ?>) command.getValue()).entrySet()) {
							if (commandEntry.getValue() instanceof Iterable) {
								List<Object> commandSubList = new ArrayList<Object>();
								for (Object commandSubListItem : (Iterable<?>) commandEntry.getValue()) {
									if (commandSubListItem != null) {
										commandSubList.add(commandSubListItem);
									}
								}
								commandBuilder.put(commandEntry.getKey().toString(),
										Collections.unmodifiableList(commandSubList));
							} else if (commandEntry.getValue() != null) {
								commandBuilder.put(commandEntry.getKey().toString(), commandEntry.getValue());
							}
						}
					}
					commandsBuilder.put(command.getKey().toString(), Collections.unmodifiableMap(commandBuilder));
				}
			} catch (ClassCastException ex) {
				throw new InvalidDescriptionException(ex, "commands are of wrong type");
			}
			commands = Collections.unmodifiableMap(commandsBuilder);
		}

		depend = makePluginNameList(map, "depend");

		if (map.get("prefix") != null) {
			prefix = map.get("prefix").toString();
		}
	}

	private static List<String> makePluginNameList(final Map<?, ?> map, final String key)
			throws InvalidDescriptionException {
		final Object value = map.get(key);
		if (value == null) {
			return Collections.emptyList();
		}
		final List<String> builder = new ArrayList<String>();
		try {
			for (final Object entry : (Iterable<?>) value) {
				builder.add(entry.toString().replace(' ', '_'));
			}
		} catch (ClassCastException ex) {
			throw new InvalidDescriptionException(ex, key + " is of wrong type");
		} catch (NullPointerException ex) {
			throw new InvalidDescriptionException(ex, "invalid " + key + " format");
		}
		return Collections.unmodifiableList(builder);
	}
}
