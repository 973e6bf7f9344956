// Stand-in for the Bukkit API (CraftBukkit 1.7.2): a configuration stored in a file (UTF-8).
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Writes saveToString() to the file (UTF-8), creating its parent folders. */
	public void save(File file) throws IOException {
		File parent = file.getParentFile();
		// A failed mkdirs is ignored here, so the error shows only when the FileOutputStream
		// cannot open the file. Bukkit's save creates the parent folders up front and throws if it
		// cannot.
		if (parent != null) {
			parent.mkdirs();
		}

		String data = saveToString();

		Writer writer = new OutputStreamWriter(new FileOutputStream(file), UTF8);
		try {
			writer.write(data);
		} finally {
			writer.close();
		}
	}

	public abstract String saveToString();

	/** Reads the file (UTF-8) and loads its text. */
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8));
		StringBuilder builder = new StringBuilder();
		try {
			String line;
			while ((line = input.readLine()) != null) {
				builder.append(line);
				builder.append('\n');
			}
		} finally {
			input.close();
		}
		loadFromString(builder.toString());
	}

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
