// Stand-in for the Bukkit API (CraftBukkit 1.7.2): chat colours and formats.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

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

	public char getChar() {
		return code;
	}

	@Override
	public String toString() {
		return toString;
	}

	public boolean isFormat() {
		return isFormat;
	}

	public boolean isColor() {
		return !isFormat && this != RESET;
	}

	public static ChatColor getByChar(char code) {
		return BY_CHAR.get(code);
	}

	public static ChatColor getByChar(String code) {
		if (code == null || code.length() == 0) {
			throw new IllegalArgumentException("Code cannot be null or empty");
		}
		return BY_CHAR.get(code.charAt(0));
	}

	/** The text without colour codes (null for null). */
	public static String stripColor(final String input) {
		if (input == null) {
			return null;
		}
		return STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
	}

	/** Replaces altColorChar + code with the colour code character (e.g. "&amp;c" to RED). */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
				b[i] = ChatColor.COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}

	/** The colour and format codes in effect at the end of the input. */
	public static String getLastColors(String input) {
		String result = "";
		int length = input.length();
		for (int index = length - 1; index > -1; index--) {
			char section = input.charAt(index);
			if (section == COLOR_CHAR && index < length - 1) {
				char c = input.charAt(index + 1);
				ChatColor color = getByChar(c);
				if (color != null) {
					result = color.toString() + result;
					if (color.isColor() || color.equals(RESET)) {
						break;
					}
				}
			}
		}
		return result;
	}

	static {
		for (ChatColor color : values()) {
			BY_ID.put(color.intCode, color);
			BY_CHAR.put(color.code, color);
		}
	}
}
