package net.nortetro.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import net.nortetro.NorteTroException;

import org.bukkit.ChatColor;

/**
 * This class manages internationalization
 *
 */
public class Language 
{
	// Language values
	public static final int LANG_DEFAULT = 0;

	/**
	 * English shares value 0 with LANG_DEFAULT, so English is the fallback language.
	 */
	public static final int LANG_EN = 0;
	public static final int LANG_ES = 1;
	public static final int LANG_DE = 2;
	public static final int LANG_FR = 3;

	//Change this value to output this language in-game:
	public static int USER_LANG = LANG_EN;

	// Language files
	private static final String FILE_DIR = "/lang/";
	private static final String FILE_EN = "en.prop";
	private static final String FILE_ES = "es.prop";
	private static final String FILE_DE = "de.prop";
	private static final String FILE_FR = "fr.prop";

	/**
	 * Returns a string value from the selected language file.
	 * Color codes and variables are replaced correspondingly.
	 *
	 * @param key	The parameter you'd like translated
	 * @param vars	The hashmap of variables and their values
	 * @return		The final rendered value for this key
	 */
	public static String getString(String key, HashMap<String, String> vars) 
	{
		// USER_LANG is read on every call, so changing it takes effect at once.
		return getString(key, USER_LANG, vars);
	}



	public static String getString(String key) 
	{
		return getString(key, USER_LANG, null);
	}



	public static String getString(String key, int lang, HashMap<String, String> vars) 
	{
		Properties prop = loadLangFile(lang);
		String string = null;

		// Fall back to the default language if the key is missing or unset
		if (!prop.containsKey(key) || prop.getProperty(key).equals("_"))
		{
			// A value of "_" counts as unset. Only the default language ends the fallback; without
			// this check, a key missing from the default file would recurse forever.
			if (lang == LANG_DEFAULT){
				try {
					throw new NorteTroException("Infinite loop detected in default language file: No value for " + key);
				} catch (NorteTroException e) {
					e.printStackTrace();
					return ChatColor.RED + "ERROR! Check server log for details.";
				}
			}
			// The same vars are passed on, so the fallback text is rendered the same way.
			return getString(key, LANG_DEFAULT, vars);
		} 

		// Get initial value
		string = prop.getProperty(key);

		// Adds color codes to all keys -except- those that start with "log"
		if (!key.startsWith("log."))
			string = addColors(string);

		// Replace variables
		string = addVars(string, vars);

		// Adds NorteTro tag to log properties
		// if it was forgotten to be added
		if (key.startsWith("log.") && !string.startsWith("[NorteTro] "))
		{
			// This check runs after variable replacement, so a tag that comes in through a
			// variable also counts.
			string = "[NorteTro] " + string;
		}

		return string;
	}



	/**
	 * Replaces color code tags with respective color codes
	 * @param text	String to add color parameters to
	 * @return 		Returns newly colored text
	 */
	private static String addColors(String text)
	{
		for (int i = 0; i < ChatColor.values().length; i++)
		{
			// replaceAll takes a regex, so the percent signs are escaped. For example, %RED%
			// becomes the red color code.
			text = text.replaceAll("\\%" + ChatColor.values()[i].name() + "\\%", ChatColor.values()[i].toString());
		}
		return text;
	}



	/** 
	 * Replaces all occurrences of the key in the hashmap with the value
	 * @param text	String with plaintext variables
	 * @param map	HashMap of variables and their values
	 * @return		Returns string with variables replaced by their values
	 */
	private static String addVars(String text, HashMap<String, String> map)
	{
		// If there is no var map, don't do anything
		if (map == null)
			return text;

		// For each key row...
		for (int i = 0; i < map.keySet().toArray().length; i++)
		{
			// Get the key at this row
			String key = map.keySet().toArray()[i].toString();

			// Replace var at that key with its value; replace takes every occurrence at once
			if (text.contains(key))	
				text = text.replace(key, String.valueOf(map.get(key)));
		}
		return text;
	}



	/**
	 * Load language file data into a properties object
	 * 
	 * @return		Language file data store
	 * @param lang	Language number (held by static fields LANG_EN, LANG_ES, LANG_DE, etc)
	 */
	private static Properties loadLangFile(int lang)
	{
		// Get file to load
		String name = FILE_DIR;

		// An unknown lang value prints a stack trace and falls back to the English file.
		if (lang == LANG_EN)
			name += FILE_EN;
		else if (lang == LANG_ES)
			name += FILE_ES;
		else if (lang == LANG_DE)
			name += FILE_DE;
		else if (lang == LANG_FR)
			name += FILE_FR;
		else
			try {
				throw new IllegalArgumentException("Invalid lang value (" + lang + ")");
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				name += FILE_EN;
			}

		// Create and fill data store    
		Properties prop = new Properties();

		try (InputStream in = Language.class.getResourceAsStream(name)) {
			// The file is read from the classpath. A fresh Properties object is built on every
			// lookup.
			prop.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return prop;
	}

}
