// Part of the stand-in for the build server (builds.example, a Jenkins job "NorteTro" plus its
// userContent/rb.txt) that NorteTro's UpdateManager calls by URL: lists the builds found in a folder.
package example.relay;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One file per build in the folder (read again on every request); the build number is the last run
 * of digits in the file name without its extension ("NorteTro-b42.jar" is build 42); files without
 * digits are no build. The recommended build is the one given at start, or the newest.
 */
final class BuildServer {

	private static final Pattern DIGITS = Pattern.compile("(\\d+)(?!.*\\d)");

	private final File folder;
	private final Integer recommended;

	BuildServer(File folder, Integer recommended) {
		this.folder = folder;
		this.recommended = recommended;
	}

	/** Build number to file name, newest first. */
	TreeMap<Integer, String> builds() {
		TreeMap<Integer, String> builds = new TreeMap<Integer, String>(Collections.<Integer>reverseOrder());
		File[] files = folder == null ? null : folder.listFiles();
		if (files == null) {
			return builds;
		}
		for (File f : files) {
			String name = f.getName();
			if (!f.isFile() || name.startsWith(".")) {
				continue;
			}
			Integer n = number(name);
			if (n != null) {
				String had = builds.get(n);
				if (had == null || name.compareTo(had) < 0) {
					builds.put(n, name);
				}
			}
		}
		return builds;
	}

	static Integer number(String fileName) {
		int dot = fileName.lastIndexOf('.');
		String base = dot > 0 ? fileName.substring(0, dot) : fileName;
		Matcher m = DIGITS.matcher(base);
		if (!m.find() || m.group(1).replaceFirst("^0+(?=.)", "").length() > 9) {
			return null;
		}
		return Integer.valueOf(m.group(1));
	}

	/** {"builds":[{"number":N},...]} newest first. */
	Map<String, Object> jobJson() {
		List<Object> list = new ArrayList<Object>();
		for (Integer n : builds().keySet()) {
			Map<String, Object> b = new LinkedHashMap<String, Object>();
			b.put("number", n);
			list.add(b);
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("builds", list);
		return r;
	}

	/** {"build":N,"name":"<file name>"} for the recommended build, or null when there is none. */
	Map<String, Object> recommendedJson() {
		TreeMap<Integer, String> builds = builds();
		Integer n = recommended != null ? recommended : (builds.isEmpty() ? null : builds.firstKey());
		if (n == null || !builds.containsKey(n)) {
			return null;
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("build", n);
		r.put("name", builds.get(n));
		return r;
	}
}
