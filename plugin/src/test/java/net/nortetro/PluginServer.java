package net.nortetro;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;

import com.sun.net.httpserver.HttpServer;

import example.relay.RelayServer;

/**
 * Starts the stand-in server in this JVM (working folder plugin/target, as the tests run) with the
 * plugin loaded from the test classpath, the way the server loads it. Web calls go through the
 * relay stand-in by the JVM's proxy setting.
 */
public final class PluginServer {

	/**
	 * Relative paths, resolved in the working folder.
	 */
	public static final File DATA = new File("plugins/NorteTro");
	public static final File BUILDS = new File("builds");
	private static HttpServer relay;
	private static CraftServer running;

	private PluginServer() {
	}

	/** Starts the relay once; every later request of the plugin reaches it through the proxy. */
	public static synchronized int relayPort() throws IOException {
		if (relay == null) {
			BUILDS.mkdirs();
			relay = RelayServer.start(0, BUILDS);
			// Proxy properties are JVM-wide and are set only here, when the relay starts.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(relay.getAddress().getPort()));
		}
		return relay.getAddress().getPort();
	}

	/** Starts a new relay (the old one stops), so no mailman or letter of an earlier test is known. */
	public static synchronized int freshRelay() throws IOException {
		if (relay != null) {
			// stop(0) waits for no open exchange. relayPort then points the proxy port at the new
			// relay.
			relay.stop(0);
			relay = null;
		}
		return relayPort();
	}

	/** Empties the plugins folder: a server with no data yet. */
	public static void reset() throws IOException {
		delete(new File("plugins"));
		// The relay must be up, and the proxy set, before any server starts.
		relayPort();
	}

	/** Writes plugins/NorteTro/npcs.yml. */
	public static void npcs(String yaml) throws IOException {
		write("npcs.yml", yaml);
	}

	/** Writes the bundled config.yml with the given leaf keys set, e.g. "enable-economy", "true". */
	public static void config(String... keyValues) throws IOException {
		String text = bundledConfig();
		for (int i = 0; i < keyValues.length; i += 2) {
			// (?m) lets ^ and $ match at each line. Only the first line with the key changes, and
			// $1 keeps its indent and key: "  x: 1" with ("x", "2") becomes "  x: 2". The key is
			// read as a regex and the value as a replacement. An odd count of arguments throws
			// ArrayIndexOutOfBoundsException.
			text = text.replaceFirst("(?m)^(\\s*" + keyValues[i] + ":).*$", "$1 " + keyValues[i + 1]);
		}
		write("config.yml", text);
	}

	public static String bundledConfig() {
		InputStream in = PluginServer.class.getResourceAsStream("/resources/config.yml");
		// "\\A" matches only at the start of input, so the whole resource is one token.
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return s.next();
	}

	public static void write(String name, String text) throws IOException {
		File f = new File(DATA, name);
		// reset() may have deleted the folder.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
	}

	/** Starts the server with the plugin, as it is loaded from plugins/. */
	public static CraftServer start() throws IOException {
		relayPort();
		// A server loads the plugin's classes anew; here they stay loaded, so what the last start
		// linked is cleared as a fresh load would have it.
		LinkedPluginManager.usePermissions = false;
		LinkedPluginManager.useEconomy = false;
		NorteTro.economy = null;
		running = CraftServer.start(new File("."), 25565, "127.0.0.1");
		running.loadPluginFromClasspath();
		return running;
	}

	/** Starts a server that has no data yet but this npcs.yml and the config's keys set as given. */
	public static CraftServer start(String npcs, String... config) throws IOException {
		// Data is written after reset() and before start(), so the plugin finds it when it loads.
		reset();
		config(config);
		npcs(npcs);
		return start();
	}

	/** Stops the last started server unless it has stopped. */
	public static void stop() {
		// Tests may stop the server themselves; this call then does nothing.
		if (running != null && !running.isStopped()) {
			running.stop();
		}
	}

	/** The NPC of that name in the world, or null. */
	public static Entity npc(String name) {
		for (Entity e : running.getWorlds().get(0).getEntities()) {
			// Players are HumanEntity too, so a player of that name would match as well.
			if (e instanceof HumanEntity && ((HumanEntity) e).getName().equals(name)) {
				return e;
			}
		}
		return null;
	}

	/** The player right-clicks the NPC of that name, which selects it. */
	public static void select(CraftPlayer player, String npc) {
		running.rightClick(player, npc(npc));
	}

	/** What the player is sent for the command line. */
	public static String run(CraftPlayer player, String line) {
		// Only messages sent after this point are returned.
		int from = player.getMessages().size();
		running.dispatch(player, line);
		return String.join("\n", player.getMessages().subList(from, player.getMessages().size()));
	}

	/** The stand-in economy that Vault registered on the running server. */
	public static StandInEconomy economy() {
		return (StandInEconomy) Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
	}

	/** Everything the player was sent, one message a line. */
	public static String said(CraftPlayer player) {
		return String.join("\n", player.getMessages());
	}

	/** Deletes a file or a folder with all it holds. */
	public static void delete(File f) {
		// listFiles gives null for a plain file or a missing path. Children are deleted first,
		// because File.delete does not remove a folder that still holds files.
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
