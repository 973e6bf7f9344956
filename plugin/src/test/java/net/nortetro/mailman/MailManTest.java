/*
 * Tests the mailman NPC. A mailman registers to another mailman by server address and NPC id, a
 * periodic check through a relay marks it linked, and then it carries letters paid for through the
 * economy. Each test starts from a reset data folder and a fresh relay, with three NPCs: mailmen
 * Mel and Max, and regular Rex. The config charges 5.0 to toggle and 2.0 to send, and restart
 * joins alice as an op with a balance of 10. One test starts a second server process on port
 * 25566, which reaches the same relay through its HTTP proxy settings, and drives it through its
 * console.
 */
package net.nortetro.mailman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static net.nortetro.PluginServer.economy;
import static net.nortetro.PluginServer.select;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.nortetro.PluginServer;

public class MailManTest {

	/**
	 * Mel has id 0 and Max has id 2. link registers each to the other by these ids, both on this
	 * server.
	 */
	private static final String NPCS = "0: {name: Mel, owner: alice, type: mailman, world: world, x: 5.5, y: 64.0, z: 5.5}\n"
			+ "1: {name: Rex, owner: alice, type: regular, world: world, x: 9.5, y: 64.0, z: 9.5}\n"
			+ "2: {name: Max, owner: alice, type: mailman, world: world, x: 13.5, y: 64.0, z: 13.5}\n";

	private CraftServer server;
	private CraftPlayer alice;
	/**
	 * The second server process, if a test started one; stop kills it.
	 */
	private Process other;
	/**
	 * Console lines of the second server. A reader thread fills the list and otherSays reads it;
	 * every access holds the list's monitor, and the reader notifies on each new line.
	 */
	private final List<String> otherOut = new ArrayList<String>();

	@BeforeEach
	void start() throws Exception {
		PluginServer.reset();
		PluginServer.freshRelay();
		PluginServer.npcs(NPCS);
		PluginServer.config("enable-economy", "true", "mailman", "5.0", "send-mail", "2.0");
		restart();
	}

	/** Starts the server (stopping it first if running); alice is an op with 10 to spend. */
	private void restart() throws Exception {
		// Stopping first lets a test see what survives in the data folder across the new start.
		stop();
		server = PluginServer.start();
		alice = server.join("alice");
		server.setOp("alice", true);
		// The balance is reset to 10 after each restart, so charges are checked against a known
		// start.
		economy().setBalance("alice", 10);
	}

	@AfterEach
	void stop() {
		if (other != null) {
			// destroyForcibly kills the second server if a test left it running, before this
			// server stops.
			other.destroyForcibly();
		}
		PluginServer.stop();
	}

	@Test
	void aLetterSentOnOneServerIsReadOnTheOther() throws Exception {
		// The second server runs in its own folder, server2. The folder is cleared and given the
		// same npcs.yml, so its Mel has id 0 too.
		File dir = new File("server2");
		PluginServer.delete(dir);
		new File(dir, "plugins/NorteTro").mkdirs();
		Files.write(new File(dir, "plugins/NorteTro/npcs.yml").toPath(), NPCS.getBytes(StandardCharsets.UTF_8));
		// The process uses the same Java and class path as the tests, on port 25566, with HTTP
		// sent through the relay. Merging stderr into stdout lets one reader see all of its
		// output.
		other = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + PluginServer.relayPort(),
				"-cp", System.getProperty("java.class.path"), "org.bukkit.craftbukkit.Main", "--classpath-plugin", "--port", "25566")
				.directory(dir).redirectErrorStream(true).start();
		// Reads the process output on its own thread, so the pipe keeps draining while the test
		// writes commands. The loop ends at end of stream, or through the exception when the
		// process dies.
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
					for (String line; (line = in.readLine()) != null;) {
						synchronized (otherOut) {
							otherOut.add(line);
							otherOut.notifyAll();
						}
					}
				} catch (Exception e) {
					// the process ended
				}
			}
		});
		// The thread is a daemon, so a hung reader does not keep the JVM alive.
		reader.setDaemon(true);
		reader.start();

		otherSays("join bob", "acting as bob");
		otherSays("op bob", "bob is op");
		// Finds Mel's entity id in the entities listing, so bob can select Mel by right click.
		Matcher mel = Pattern.compile("\\* (\\d+) \\S+ Mel ").matcher(otherSays("entities", " Mel "));
		assertTrue(mel.find());
		otherSays("rightclick " + mel.group(1), "[bob] You selected Mel");
		otherSays("/mailman help", "NorteTro MailMan Help");
		otherSays("/mailman getip", "[bob] Your server's IP is 127.0.0.1:25566");
		// Without a port, the address is stored with 25565, this server's port, as the data file
		// check below shows. The last argument is the other side's NPC id, here this server's Mel.
		otherSays("/mailman register 127.0.0.1 0", "is now registered to the NPC with the id");

		select(alice, "Mel");
		// Here Mel registers to the second server's Mel, with the port 25566 given explicitly.
		assertEquals("§eMel§a is now registered to the NPC with the id §e0§a on §e127.0.0.1", say("/mailman register 127.0.0.1:25566 0"));
		server.tick(25); // the link check
		assertEquals("§aMessage sent!", say("/mailman send bob hi there bob"));

		otherSays("tick 6100", "ran 6100 ticks"); // a link check and a mail check
		otherSays("/mailman check", "(127.0.0.1): hi there bo...");
		String read = otherSays("/mailman read 0", "hi there bob");
		assertTrue(read.contains("[bob] From: alice on 127.0.0.1"), read);
		// Sends stop on the console and then closes stdin, so the process shuts down; waitFor
		// allows it 30 seconds.
		other.getOutputStream().write("stop\n".getBytes(StandardCharsets.UTF_8));
		other.getOutputStream().close();
		assertTrue(other.waitFor(30, TimeUnit.SECONDS));
		assertTrue(new String(Files.readAllBytes(new File(dir, "plugins/NorteTro/MailManData.dat").toPath()), StandardCharsets.UTF_8)
				.matches("(?s)0:[0-9a-f]+:127\\.0\\.0\\.1:25565:0:true\\s.*"));
	}

	@Test
	void registrationAnswers() throws Exception {
		select(alice, "Mel");
		// The reply names the other side's id, here 2.
		assertTrue(say("/mailman register 127.0.0.1 2").contains("is now registered to the NPC with the id §e2"));
		// A second register on a registered NPC is refused, whatever the target.
		assertEquals("§cThat NPC is already registered!", say("/mailman register 127.0.0.1:25566 7"));
		select(alice, "Max");
		// A host name is refused: the address must be given as an IP.
		assertEquals("§cInvalid IP address", say("/mailman register mc.example.com 0"));
		// Max failed to register, so info has no MMID to show.
		assertFalse(say("/mailman info").contains("MMID"));
		// Max registers to Mel, so after the tick the pair is linked.
		say("/mailman register 127.0.0.1:25565 0");
		server.tick(25);

		// the relay still knows Mel when this server has lost its data: registering restores it
		stop();
		// The local data is deleted while the server is stopped, so restart loads no registration.
		new File(PluginServer.DATA, "MailManData.dat").delete();
		restart();
		select(alice, "Mel");
		assertTrue(say("/mailman info").contains("is not linked"));
		// The relay still holds Mel's registration, so it answers with the old pair and ignores
		// the new address and id. Info then shows the other side as NPC 2 on 127.0.0.1.
		assertTrue(say("/mailman register 10.1.1.1 9").contains("already registered, but the local data was lost"));
		assertTrue(say("/mailman info").contains("ENPCID: 2\nESID: 127.0.0.1"), said());
	}

	@Test
	void unregister() throws Exception {
		select(alice, "Mel");
		assertTrue(say("/mailman unregister").startsWith("§cAn error has occurred")); // never registered
		link();
		select(alice, "Mel");
		assertTrue(say("/mailman unregister").contains("Mel§a is now unregistered."));
		restart(); // the data file keeps Mel unregistered
		select(alice, "Mel");
		assertEquals("§cThat NPC is not registered!", say("/mailman info"));
		assertEquals("§cThat NPC is not registered!", say("/mailman check"));
		assertEquals("§cThat mailman is not registered", say("/mailman send alice hi"));
		assertEquals("§cThat NPC is not registered!", say("/mailman unregister"));
		// the relay let go of Mel: registering again is a new registration
		assertTrue(say("/mailman register 127.0.0.1 2").contains("is now registered"));
	}

	@Test
	void refusals() throws Exception {
		String none = "§cYou need to select an NPC first", notLinked = "§cThat mailman is not linked! Remember, it may take up to 2 minutes for your link to take effect.";
		assertEquals(none, say("/mailman send bob hi"));
		assertEquals(none, say("/mailman check"));
		select(alice, "Rex");
		assertEquals("§cThat NPC is not a mailman!", say("/mailman read 0"));
		assertEquals("§cThat NPC is not a mailman!", say("/mailman register 127.0.0.1 2"));
		select(alice, "Mel");
		assertEquals("§cThat mailman is not registered", say("/mailman send bob hi"));
		say("/mailman register 127.0.0.1:25566 0");
		server.tick(25); // no mailman there names Mel
		// send, read and info all refuse with the same not-linked text.
		assertEquals(notLinked, say("/mailman send bob hi"));
		assertEquals(notLinked, say("/mailman read 0"));
		assertEquals(notLinked, say("/mailman info"));
		// Every refused command left the balance at 10: nothing is charged before the checks pass.
		assertEquals(10, economy().getBalance("alice"), 0.001);

		CraftPlayer carl = server.join("carl");
		select(carl, "Mel");
		server.dispatch(carl, "/mailman send bob hi");
		server.dispatch(carl, "/mailman toggle");
		// carl is no op and is refused both send and toggle. The two replies are read together at
		// the end of the log.
		assertTrue(PluginServer.said(carl).endsWith("§cYou do not have permission to do that\n§cYou do not have permission to do that"));
		server.dispatch(carl, "/mailman check");
		assertTrue(PluginServer.said(carl).endsWith("§cYou do not have permission to do that"));
	}

	@Test
	void toggleAndSendAreCharged() throws Exception {
		select(alice, "Rex");
		// Toggling costs 5.0, so a balance of 10 becomes 5.
		assertEquals("§eRex§a is now a §eMailMan", say("/mailman toggle"));
		assertEquals("§cThat NPC is already a mailman!", say("/mailman toggle"));
		assertEquals(5, economy().getBalance("alice"), 0.001);
		link();
		select(alice, "Mel");
		assertEquals("§aMessage sent!", say("/mailman send alice hi"));
		// A letter costs 2.0, so 5 becomes 3.
		assertEquals(3, economy().getBalance("alice"), 0.001);
		economy().setBalance("alice", 1);
		// A balance of 1 is below the 2.0 fee, so the send is refused and nothing is taken.
		assertTrue(say("/mailman send alice hi").startsWith("§cYou cannot pay"));
		assertEquals(1, economy().getBalance("alice"), 0.001);
	}

	@Test
	void registrationAndLinkSurviveARestart() throws Exception {
		link();
		select(alice, "Mel");
		// Pulls the MMID word out of the info text, to compare after the restart.
		String mmid = say("/mailman info").replaceAll("(?s).*MMID: (\\w+).*", "$1");
		restart();
		String data = PluginServer.read("MailManData.dat");
		// Two lines, Mel then Max. Each holds its MMID, this server's address and port, the
		// partner's NPC id, and true for linked.
		assertTrue(data.matches("0:" + mmid + ":127\\.0\\.0\\.1:25565:2:true\\s+2:\\w+:127\\.0\\.0\\.1:25565:0:true\\s*"), data);
		select(alice, "Mel");
		assertTrue(say("/mailman info").contains("MMID: " + mmid + "\nNPCID: 0\nENPCID: 2\nESID: 127.0.0.1"), said());
		assertEquals("§aMessage sent!", say("/mailman send alice hi")); // linked before any link check
	}

	@Test
	void aMailCheckAnsweredWithNoJsonLeavesTheNextCheckRunning() throws Exception {
		link();
		select(alice, "Mel");
		assertEquals("§aMessage sent!", say("/mailman send alice hi there"));
		// A local HTTP server on a free port that answers every request with an HTML page instead
		// of JSON.
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, page.length);
				ex.getResponseBody().write(page);
				ex.close();
			}
		});
		busy.start();
		String port = System.getProperty("http.proxyPort");
		// Swapping http.proxyPort sends the requests made during these 6000 ticks to the page
		// server. The finally block puts the old port back and stops the page server even if tick
		// throws.
		System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
		try {
			server.tick(6000); // a mail check answered by the page
		} finally {
			System.setProperty("http.proxyPort", port);
			busy.stop(0);
		}
		// Another 6000 ticks with the relay back in place: the check must run again and deliver
		// the letter to Max.
		server.tick(6000);
		select(alice, "Max");
		assertTrue(say("/mailman check").contains("alice (127.0.0.1): hi there"), said());
	}

	/** Mel and Max, both here, each registered to the other; the link check marks them linked. */
	private void link() {
		select(alice, "Mel");
		say("/mailman register 127.0.0.1 2");
		select(alice, "Max");
		say("/mailman register 127.0.0.1:25565 0");
		// 25 ticks let the link check mark both mailmen as linked.
		server.tick(25);
	}

	/** What alice is sent for the command line. */
	private String say(String line) {
		return PluginServer.run(alice, line);
	}

	/** Types a line into the second server; returns its output once a line holds the text. */
	private String otherSays(String line, String expected) throws Exception {
		// from marks the first line this command can produce, so older output never matches.
		int from;
		synchronized (otherOut) {
			from = otherOut.size();
		}
		OutputStream in = other.getOutputStream();
		in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		in.flush();
		// The expected text has a 30-second limit to appear.
		long end = System.currentTimeMillis() + 30000;
		synchronized (otherOut) {
			while (true) {
				String out = String.join("\n", otherOut.subList(from, otherOut.size()));
				if (out.contains(expected)) {
					return out;
				}
				long left = end - System.currentTimeMillis();
				// Fails at once if the process has died, instead of waiting out the time; the
				// failure message prints all output so far.
				if (left <= 0 || !other.isAlive()) {
					fail("'" + line + "' gave no '" + expected + "':\n" + String.join("\n", otherOut));
				}
				// Waits at most 500 ms between looks and wakes early when the reader adds a line.
				// wait releases the monitor, so the reader can append meanwhile.
				otherOut.wait(Math.min(left, 500));
			}
		}
	}

	private String said() {
		return PluginServer.said(alice);
	}
}
