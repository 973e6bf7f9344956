// Stand-in for the web services NorteTro calls by URL: the NPCNET mail relay (http://letters.example/...)
// and the build server (http://builds.example/...). One small HTTP program that the plugin's JVM reaches as
// its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N), so no URL in the plugin changes.
package example.relay;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Usage: {@code java -cp stubs.jar example.relay.RelayServer --port N --builds <folder>
 * [--recommended N] [--bind ADDRESS] [--hold-days D]}.
 * <p>
 * Requests come in proxy form ({@code GET http://letters.example/send_mail.php?... HTTP/1.1}) or, sent
 * to it directly, with a Host header; they are told apart by host and path:
 * <ul>
 * <li>letters.example: register_mailman.php, unregister_mailman.php,
 * is_mailman_linked.php, send_mail.php, check_mail_server.php (see {@link MailRelay});</li>
 * <li>builds.example: /job/NorteTro/api/json and /userContent/rb.txt (see {@link BuildServer}).</li>
 * </ul>
 * Any other host answers 502, any other path 404. State is kept in memory only.
 */
public final class RelayServer {

	static final String MAIL_HOST = "letters.example";
	static final String BUILD_HOST = "builds.example";
	static final long DEFAULT_HOLD_DAYS = 30;

	/** A running relay. */
	public static final class Handle {
		private final HttpServer server;
		private final ExecutorService pool;

		private Handle(HttpServer server, ExecutorService pool) {
			this.server = server;
			this.pool = pool;
		}

		/** The port it listens on (useful after starting on port 0). */
		public int getPort() {
			return server.getAddress().getPort();
		}

		public void stop() {
			server.stop(0);
			pool.shutdownNow();
			try {
				pool.awaitTermination(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private final MailRelay mail;
	private final BuildServer builds;
	private final boolean verbose;

	private RelayServer(MailRelay mail, BuildServer builds, boolean verbose) {
		this.mail = mail;
		this.builds = builds;
		this.verbose = verbose;
	}

	/** Starts a relay on 127.0.0.1:port (0: any free port), the newest build recommended. */
	public static Handle start(int port, File builds) throws IOException {
		return start(port, builds, null);
	}

	/** Starts a relay on 127.0.0.1:port (0: any free port); recommended null means the newest build. */
	public static Handle start(int port, File builds, Integer recommended) throws IOException {
		return start(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), builds, recommended,
				TimeUnit.DAYS.toMillis(DEFAULT_HOLD_DAYS), false);
	}

	private static Handle start(InetSocketAddress address, File builds, Integer recommended, long holdMillis,
			boolean verbose) throws IOException {
		final RelayServer relay = new RelayServer(new MailRelay(holdMillis), new BuildServer(builds, recommended),
				verbose);
		HttpServer server = HttpServer.create(address, 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				relay.serve(ex);
			}
		});
		ExecutorService pool = Executors.newCachedThreadPool();
		server.setExecutor(pool);
		server.start();
		return new Handle(server, pool);
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 500;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = ex.getRequestHeaders().getFirst("Host");
				if (host != null && host.lastIndexOf(':') > host.lastIndexOf(']')) {
					host = host.substring(0, host.lastIndexOf(':'));
				}
			}
			host = host == null ? "" : host.toLowerCase(Locale.ROOT);
			String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
			String method = ex.getRequestMethod();
			if (!host.equals(MAIL_HOST) && !host.equals(BUILD_HOST)) {
				status = send(ex, 502, "text/plain", "Unknown host: " + host + "\n");
			} else if (!method.equals("GET") && !method.equals("HEAD")) {
				ex.getResponseHeaders().set("Allow", "GET, HEAD");
				status = send(ex, 405, "text/plain", "Method not allowed\n");
			} else if (host.equals(MAIL_HOST)) {
				Map<String, String> q;
				try {
					q = query(uri.getRawQuery());
				} catch (IllegalArgumentException e) {
					q = null;
				}
				Map<String, Object> answer = null;
				if (q == null) {
					Map<String, Object> bad = new HashMap<String, Object>();
					bad.put("error", "BAD_REQUEST");
					status = send(ex, 400, "application/json", Json.write(bad));
				} else if ((answer = mail.handle(path, q, ex.getRemoteAddress().getAddress())) == null) {
					status = send(ex, 404, "text/plain", "Not found\n");
				} else {
					status = send(ex, 200, "application/json", Json.write(answer));
				}
			} else if (path.equals("/job/NorteTro/api/json")) {
				status = send(ex, 200, "application/json", Json.write(builds.jobJson()));
			} else if (path.equals("/userContent/rb.txt")) {
				Map<String, Object> rb = builds.recommendedJson();
				status = rb == null ? send(ex, 404, "text/plain", "No recommended build\n")
						: send(ex, 200, "text/plain", Json.write(rb));
			} else {
				status = send(ex, 404, "text/plain", "Not found\n");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = send(ex, 500, "text/plain", "Internal error\n");
		} finally {
			if (verbose) {
				System.out.println("[relay] " + ex.getRemoteAddress().getAddress().getHostAddress() + " "
						+ ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
			}
			ex.close();
		}
	}

	private static int send(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.sendResponseHeaders(status, -1);
			return status;
		}
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
		return status;
	}

	/** The decoded query parameters ('+' is a space); the first of a repeated name counts. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		try {
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				if (!q.containsKey(name)) {
					q.put(name, value);
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return q;
	}

	private static void usage(String problem) {
		System.err.println(problem);
		System.err.println("usage: java -cp stubs.jar example.relay.RelayServer --port N --builds <folder>"
				+ " [--recommended N] [--bind ADDRESS] [--hold-days D]");
		System.exit(2);
	}

	public static void main(String[] args) throws IOException {
		Integer port = null;
		File builds = null;
		Integer recommended = null;
		String bind = "127.0.0.1";
		long holdDays = DEFAULT_HOLD_DAYS;
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if (i + 1 >= args.length) {
				usage("missing value after " + a);
			}
			String v = args[++i];
			try {
				if (a.equals("--port")) {
					port = Integer.valueOf(v);
				} else if (a.equals("--builds")) {
					builds = new File(v);
				} else if (a.equals("--recommended")) {
					recommended = Integer.valueOf(v);
				} else if (a.equals("--bind")) {
					bind = v;
				} else if (a.equals("--hold-days")) {
					holdDays = Long.parseLong(v);
				} else {
					usage("unknown option " + a);
				}
			} catch (NumberFormatException e) {
				usage("not a number after " + a + ": " + v);
			}
		}
		if (port == null) {
			usage("--port is required");
		}
		if (builds == null || !builds.isDirectory()) {
			usage("--builds must name a folder");
		}
		Handle h = start(new InetSocketAddress(InetAddress.getByName(bind), port.intValue()), builds, recommended,
				TimeUnit.DAYS.toMillis(holdDays), true);
		System.out.println("[relay] listening on " + bind + ":" + h.getPort() + " for " + MAIL_HOST + " and "
				+ BUILD_HOST + " (builds from " + builds.getAbsolutePath() + ", recommended "
				+ (recommended == null ? "newest" : "#" + recommended) + ")");
	}
}
