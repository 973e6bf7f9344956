// Part of the stand-in for the NPCNET mail relay (letters.example) that NorteTro's MailManNPC calls by URL:
// registers mailmen per Minecraft server, links pairs registered to each other, and holds letters per server.
package example.relay;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Minecraft server is known by the caller's address plus its {@code port} parameter ("ip:port");
 * addresses of the relay's own machine (loopback or a local interface) all count as 127.0.0.1.
 * A mailman is registered by its server and NPC id, naming the other side's server ({@code esid}
 * an IP address, {@code epn} a port) and NPC id ({@code enpcid}). Two mailmen are linked when each
 * names the other. A letter is held for the receiving mailman's server and handed out by every
 * check_mail_server of that server (the plugin keeps only what the last answer lists, since
 * {@code "messages":"none"} clears its mailboxes, and it drops repeats itself); it is dropped when
 * the receiving mailman is unregistered.
 */
final class MailRelay {

	/** The port a Minecraft server listens on when none is named. */
	static final int DEFAULT_MC_PORT = 25565;

	private static final List<String> PATHS = Arrays.asList("/register_mailman.php", "/unregister_mailman.php",
			"/is_mailman_linked.php", "/send_mail.php", "/check_mail_server.php");

	private static final class Mailman {
		String mmid;
		String server;
		int npcid;
		String esid;
		String epn;
		int enpcid;
		String target;
	}

	private static final class Letter {
		long id;
		String mmid;
		String server;
		String message;
		String playerTo;
		String playerFrom;
		String ipFrom;
	}

	private final Map<String, Mailman> mailmen = new LinkedHashMap<String, Mailman>();
	private final List<Letter> letters = new ArrayList<Letter>();
	private final SecureRandom random = new SecureRandom();
	private long nextLetterId = 1;

	/** Answers one request to letters.example, or null when the path is not one of the relay's. */
	synchronized Map<String, Object> handle(String path, Map<String, String> q, InetAddress caller) {
		if (!PATHS.contains(path)) {
			return null;
		}
		Integer port = parsePort(q.get("port"));
		if (port == null) {
			return error("INVALID_PORT");
		}
		String server = canonical(caller) + ":" + port;
		if (path.equals("/register_mailman.php")) {
			return register(server, q);
		} else if (path.equals("/unregister_mailman.php")) {
			return unregister(server, q);
		} else if (path.equals("/is_mailman_linked.php")) {
			return isLinked(server, q);
		} else if (path.equals("/send_mail.php")) {
			return sendMail(server, q);
		} else {
			return checkMail(server);
		}
	}

	private Map<String, Object> register(String server, Map<String, String> q) {
		Integer npcid = parseInt(q.get("npcid"));
		if (npcid == null) {
			return error("INVALID_NPC_ID");
		}
		Mailman old = find(server, npcid.intValue());
		if (old != null) {
			Map<String, Object> r = error("ALREADY_REGISTERED");
			r.put("mmid", old.mmid);
			r.put("linked", Boolean.valueOf(partner(old) != null));
			r.put("enpcid", String.valueOf(old.enpcid));
			r.put("esid", old.esid);
			r.put("epn", old.epn);
			return r;
		}
		String esid = q.get("esid");
		InetAddress target = ipv4Literal(esid);
		if (target == null) {
			return error("INVALID_IP_ADDRESS");
		}
		Integer epn = parsePort(q.get("epn"));
		if (epn == null) {
			return error("INVALID_PORT");
		}
		Integer enpcid = parseInt(q.get("enpcid"));
		if (enpcid == null) {
			return error("INVALID_NPC_ID");
		}
		Mailman m = new Mailman();
		m.mmid = newMmid();
		m.server = server;
		m.npcid = npcid.intValue();
		m.esid = esid;
		m.epn = q.get("epn");
		m.enpcid = enpcid.intValue();
		m.target = canonical(target) + ":" + epn;
		mailmen.put(m.mmid, m);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("mmid", m.mmid);
		return r;
	}

	private Map<String, Object> unregister(String server, Map<String, String> q) {
		Mailman m = own(server, q.get("mmid"));
		if (m == null) {
			return error("INVALID_MMID");
		}
		mailmen.remove(m.mmid);
		for (Iterator<Letter> it = letters.iterator(); it.hasNext();) {
			if (it.next().mmid.equals(m.mmid)) {
				it.remove();
			}
		}
		return response("UNREGISTERED");
	}

	private Map<String, Object> isLinked(String server, Map<String, String> q) {
		String list = q.get("mmids");
		if (list == null) {
			Mailman m = own(server, q.get("mmid"));
			return response(m != null && partner(m) != null ? "TRUE" : "FALSE");
		}
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (String mmid : list.split("\\.")) {
			Mailman m = own(server, mmid);
			r.put(mmid, Boolean.valueOf(m != null && partner(m) != null));
		}
		return r;
	}

	private Map<String, Object> sendMail(String server, Map<String, String> q) {
		Mailman m = own(server, q.get("mmid"));
		Mailman to = m == null ? null : partner(m);
		if (to == null) {
			return response("INVALID_MMID");
		}
		Letter l = new Letter();
		l.id = nextLetterId++;
		l.mmid = to.mmid;
		l.server = to.server;
		l.message = q.get("message");
		l.playerTo = q.get("eplayer");
		l.playerFrom = q.get("player");
		l.ipFrom = displayName(m.server);
		letters.add(l);
		return response("SENT");
	}

	private Map<String, Object> checkMail(String server) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (Letter l : letters) {
			if (l.server.equals(server)) {
				Map<String, Object> o = new LinkedHashMap<String, Object>();
				o.put("mmid", l.mmid);
				o.put("message", l.message);
				o.put("player_to", l.playerTo);
				o.put("player_from", l.playerFrom);
				o.put("ip_from", l.ipFrom);
				o.put("status", "unread");
				r.put(String.valueOf(l.id), o);
			}
		}
		r.put("messages", r.isEmpty() ? "none" : String.valueOf(r.size()));
		return r;
	}

	/** The mailman named by mmid if it belongs to this server, else null. */
	private Mailman own(String server, String mmid) {
		Mailman m = mmid == null ? null : mailmen.get(mmid);
		return m != null && m.server.equals(server) ? m : null;
	}

	private Mailman find(String server, int npcid) {
		for (Mailman m : mailmen.values()) {
			if (m.server.equals(server) && m.npcid == npcid) {
				return m;
			}
		}
		return null;
	}

	/** The mailman registered to m that m is registered to, or null. */
	private Mailman partner(Mailman m) {
		Mailman p = find(m.target, m.enpcid);
		return p != null && p != m && p.target.equals(m.server) && p.enpcid == m.npcid ? p : null;
	}

	private String newMmid() {
		String id;
		do {
			id = Long.toHexString(random.nextLong() & 0xffffffffffffL);
		} while (mailmen.containsKey(id));
		return id;
	}

	/** "ip", plus ":port" unless it is the default port, as /mailman getip shows a server. */
	private static String displayName(String server) {
		String suffix = ":" + DEFAULT_MC_PORT;
		return server.endsWith(suffix) ? server.substring(0, server.length() - suffix.length()) : server;
	}

	private static Map<String, Object> error(String error) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("error", error);
		return r;
	}

	private static Map<String, Object> response(String response) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("response", response);
		return r;
	}

	private static Integer parseInt(String s) {
		if (s == null || !s.trim().matches("\\d{1,9}")) {
			return null;
		}
		return Integer.valueOf(s.trim());
	}

	private static Integer parsePort(String s) {
		Integer p = parseInt(s);
		return p != null && p.intValue() >= 1 && p.intValue() <= 65535 ? p : null;
	}

	/** The address when s is a dotted IPv4 address (no name lookup), else null. */
	static InetAddress ipv4Literal(String s) {
		String octet = "(25[0-5]|2[0-4]\\d|1?\\d?\\d)";
		if (s == null || !s.matches(octet + "(\\." + octet + "){3}")) {
			return null;
		}
		try {
			return InetAddress.getByName(s);
		} catch (UnknownHostException e) {
			return null;
		}
	}

	/** The address as text; any address of this machine is "127.0.0.1". */
	static String canonical(InetAddress a) {
		try {
			if (a.isLoopbackAddress() || a.isAnyLocalAddress() || NetworkInterface.getByInetAddress(a) != null) {
				return "127.0.0.1";
			}
		} catch (SocketException e) {
			// not a local address
		}
		return a.getHostAddress();
	}
}
