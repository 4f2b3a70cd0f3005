/*
 * Stand-in for the app's push server: on the loopback port of AppConstants.SERVER_URL, answers
 * /register and /update by keeping each email's registration id, and prints each change.
 */
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushServer {
	public static final Map<String, String> ids = new ConcurrentHashMap<>();
	private static HttpServer server;

	/** Starts the server once; later calls leave it running. */
	public static synchronized void start(String url) throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(url).getPort()), 0);
			server.createContext("/register", PushServer::handle);
			server.createContext("/update", PushServer::handle);
			server.start();
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String email = form.get("email"), regId = form.get("regId");
		boolean ok = email != null && regId != null;
		if (ok) {
			ids.put(email, regId);
			System.out.println("push server " + exchange.getRequestURI().getPath() + ": " + email + " -> " + regId);
		}
		exchange.sendResponseHeaders(ok ? 200 : 400, -1);
		exchange.close();
	}
}
