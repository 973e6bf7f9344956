/*
 * Builds a string-to-string map through chained add calls; the map-taking constructor writes into
 * the caller's own map.
 */
package net.nortetro.util;

import java.util.HashMap;

public class HB {

	private HashMap<String, String> vars;

	public HB() {
		vars = new HashMap<String, String>();
	}

	public HB(HashMap<String, String> current) {
		vars = current;
	}

	public HB add(String key, String value) {
		vars.put(key, value);
		return this;
	}

}
