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
 * digits are no build. The newest build is the recommended one.
 */
final class BuildServer {

	private static final Pattern NUMBER = Pattern.compile("(\\d+)\\D*$");

	private final File folder;

	BuildServer(File folder) {
		this.folder = folder;
	}

	/** Build number to file name, newest first. */
	private TreeMap<Integer, String> builds() {
		TreeMap<Integer, String> builds = new TreeMap<Integer, String>(Collections.<Integer>reverseOrder());
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			Matcher m = NUMBER.matcher(name.replaceFirst("(.)\\.[^.]*$", "$1"));
			if (files[i].isFile() && m.find()) {
				builds.put(Integer.valueOf(m.group(1)), name);
			}
		}
		return builds;
	}

	/** {"builds":[{"number":N},...]} newest first. */
	Map<String, Object> jobJson() {
		List<Object> list = new ArrayList<Object>();
		for (Integer n : builds().keySet()) {
			// Jenkins also gives each build's url; here each entry has only the number.
			list.add(Collections.singletonMap("number", n));
		}
		return Collections.<String, Object>singletonMap("builds", list);
	}

	/** {"build":N,"name":"<file name>"} for the recommended build, or null when there is none. */
	Map<String, Object> recommendedJson() {
		TreeMap<Integer, String> builds = builds();
		if (builds.isEmpty()) {
			return null;
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("build", builds.firstKey());
		r.put("name", builds.firstEntry().getValue());
		return r;
	}
}
