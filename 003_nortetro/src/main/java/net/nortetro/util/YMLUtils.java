package net.nortetro.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Allows for read/write operations on yml object files
 *
 */
public class YMLUtils {

	private File file;
	private Configuration config;

	public YMLUtils(File file, Configuration config) {
		this.file = file;
		this.config = config;
	}

	public boolean isOK() {
		if (!file.exists()) return false;
		return true;
	}

	public void write(String root, Object value) {
		YamlConfiguration config = load();
		config.set(root, value);

		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Boolean readBoolean(String root) {
		YamlConfiguration config = load();

		// The config above was loaded before this check, so a reset here does not change the value
		// returned by this call.
		checkCorrupt(root);

		// A missing or non-boolean entry reads as true.
		return config.getBoolean(root, true);
	}

	public Double readDouble(String root) {
		YamlConfiguration config = load();

		checkCorrupt(root);

		return config.getDouble(root, 0.00);
	}

	public int readInt(String root) {
		YamlConfiguration config = load();

		checkCorrupt(root);


		return config.getInt(root);
	}

	public List<?> readStringList(String root) {
		YamlConfiguration config = load();

		checkCorrupt(root);

		return config.getList(root);
	}

	public String readString(String root) {
		YamlConfiguration config = load();

		checkCorrupt(root);

		return config.getString(root);
	}

	/**
	 * Returns null when loading fails for any reason.
	 */
	public YamlConfiguration load() {
		try {
			YamlConfiguration config = new YamlConfiguration();
			config.load(file);
			return config;
		} catch (Exception e) {
			e.printStackTrace();
			// load fail
			return null;
		}

	}

	// Backs up and resets the file to defaults if the root is missing
	private boolean checkCorrupt(String root) {
		// Protected files are never renamed or reset.
		if (config.isProtected()) return false;

		if (!load().contains(root)) {
			// fileNew is the same File object, so after the rename it still names the original
			// path. That path is recreated empty and then filled by addDefaults().
			File fileNew = file;
			// rename
			file.renameTo(new File(file.getPath().replace(file.getName(), file.getName() + ".corrupt")));
			if (fileNew.exists()) fileNew.delete();

			try {
				fileNew.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			config.addDefaults();
			return true;
		}
		return false;
	}

}
