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

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Usage: {@code java -cp stubs.jar example.relay.RelayServer --port N --builds <folder>}.
 * <p>
 * Requests come in proxy form ({@code GET http://letters.example/send_mail.php?... HTTP/1.1}); they are
 * told apart by host and path:
 * <ul>
 * <li>letters.example: register_mailman.php, unregister_mailman.php,
 * is_mailman_linked.php, send_mail.php, check_mail_server.php (see {@link MailRelay});</li>
 * <li>builds.example: /job/NorteTro/api/json and /userContent/rb.txt (see {@link BuildServer}).</li>
 * </ul>
 * Anything else answers 404. State is kept in memory only.
 */
public final class RelayServer {

	static final String MAIL_HOST = "letters.example";
	static final String BUILD_HOST = "builds.example";

	private final MailRelay mail = new MailRelay();
	private final BuildServer builds;

	private RelayServer(BuildServer builds) {
		this.builds = builds;
	}

	/** Starts a relay on 127.0.0.1:port (0: any free port); stop it with {@code stop(0)}. */
	public static HttpServer start(int port, File builds) throws IOException {
		final RelayServer relay = new RelayServer(new BuildServer(builds));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				relay.serve(ex);
			}
		});
		server.start();
		return server;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
			String path = uri.getRawPath();
			Map<String, Object> answer = null;
			if (host.equals(MAIL_HOST)) {
				answer = mail.handle(path, query(uri.getRawQuery()), ex.getRemoteAddress().getAddress());
			} else if (host.equals(BUILD_HOST) && "/job/NorteTro/api/json".equals(path)) {
				answer = builds.jobJson();
			} else if (host.equals(BUILD_HOST) && "/userContent/rb.txt".equals(path)) {
				answer = builds.recommendedJson();
			}
			if (answer == null) {
				send(ex, 404, "Not found\n");
			} else {
				send(ex, 200, Json.write(answer));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "Internal error\n");
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + "; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** The decoded query parameters ('+' is a space); the first of a repeated name counts. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw == null) {
			return q;
		}
		try {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				if (!q.containsKey(name)) {
					q.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return q;
	}

	public static void main(String[] args) throws IOException {
		Integer port = null;
		File builds = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port")) {
				port = Integer.valueOf(args[i + 1]);
			} else if (args[i].equals("--builds")) {
				builds = new File(args[i + 1]);
			}
		}
		if (port == null || builds == null || !builds.isDirectory()) {
			System.err.println("usage: java -cp stubs.jar example.relay.RelayServer --port N --builds <folder>");
			System.exit(2);
		}
		HttpServer server = start(port.intValue(), builds);
		System.out.println("[relay] listening on 127.0.0.1:" + server.getAddress().getPort() + " for " + MAIL_HOST
				+ " and " + BUILD_HOST + " (builds from " + builds.getAbsolutePath() + ")");
	}
}
