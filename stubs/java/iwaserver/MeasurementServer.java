// Stand-in for the IWA measurement server: records and prints each hit POSTed to it; GET lists them.
package iwaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MeasurementServer {
	private final HttpServer server;
	private final List<Map<String, String>> hits = new ArrayList<>();

	/** Listens on this machine's loopback address; port 0 picks a free port. */
	public MeasurementServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The hits received so far, in the order they came, each field by field. */
	public synchronized List<Map<String, String>> hits() {
		return new ArrayList<>(hits);
	}

	private void handle(HttpExchange exchange) throws IOException {
		StringBuilder reply = new StringBuilder();
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> hit = new LinkedHashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				hit.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			int number;
			synchronized (this) {
				hits.add(hit);
				number = hits.size();
			}
			System.out.println("hit " + number + ": " + hit);
			reply.append("ok\n");
		} else {
			for (Map<String, String> hit : hits()) {
				reply.append(hit).append('\n');
			}
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		MeasurementServer server = new MeasurementServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("IWA measurement server on port " + server.port() + " (POST a hit, GET lists the hits)");
	}
}
