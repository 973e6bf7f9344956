// Stand-in for the Bukkit API (CraftBukkit 1.7.2): chat colours and formats.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * BY_ID and BY_CHAR are filled in the static block, but this stub has no getByChar or isFormat to
 * read them or the isFormat field. Bukkit's ChatColor offers both.
 */
public enum ChatColor {
	BLACK('0', 0x00),
	DARK_BLUE('1', 0x1),
	DARK_GREEN('2', 0x2),
	DARK_AQUA('3', 0x3),
	DARK_RED('4', 0x4),
	DARK_PURPLE('5', 0x5),
	GOLD('6', 0x6),
	GRAY('7', 0x7),
	DARK_GRAY('8', 0x8),
	BLUE('9', 0x9),
	GREEN('a', 0xA),
	AQUA('b', 0xB),
	RED('c', 0xC),
	LIGHT_PURPLE('d', 0xD),
	YELLOW('e', 0xE),
	WHITE('f', 0xF),
	MAGIC('k', 0x10, true),
	BOLD('l', 0x11, true),
	STRIKETHROUGH('m', 0x12, true),
	UNDERLINE('n', 0x13, true),
	ITALIC('o', 0x14, true),
	RESET('r', 0x15);

	/** The special character which prefixes all chat colour codes. */
	public static final char COLOR_CHAR = '\u00A7';
	private static final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)" + String.valueOf(COLOR_CHAR) + "[0-9A-FK-OR]");

	private final int intCode;
	private final char code;
	private final boolean isFormat;
	private final String toString;
	private static final Map<Integer, ChatColor> BY_ID = new HashMap<Integer, ChatColor>();
	private static final Map<Character, ChatColor> BY_CHAR = new HashMap<Character, ChatColor>();

	ChatColor(char code, int intCode) {
		this(code, intCode, false);
	}

	ChatColor(char code, int intCode, boolean isFormat) {
		this.code = code;
		this.intCode = intCode;
		this.isFormat = isFormat;
		this.toString = new String(new char[] { COLOR_CHAR, code });
	}

	@Override
	public String toString() {
		return toString;
	}

	/** The text without colour codes (null for null). */
	public static String stripColor(final String input) {
		if (input == null) {
			return null;
		}
		return STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
	}

	static {
		for (ChatColor color : values()) {
			BY_ID.put(color.intCode, color);
			BY_CHAR.put(color.code, color);
		}
	}
}
