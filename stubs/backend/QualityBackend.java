/*
 * Stand-in for the app's feedback backend (http://backend.example/mail/), which can't be had here.
 * It answers GET .../mail/qualityMessage with 200 and prints the app, version and decoded message of
 * each request; any other request gets 404. Start it with `java stubs/backend/QualityBackend.java PORT`
 * and point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class QualityBackend {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), System.out);
	}
	
	/**
	 * Starts the backend on the loopback port (0 for a free one) and prints each message to out.
	 */
	public static HttpServer start(int port, PrintStream out) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			int status = 404;
			String query = exchange.getRequestURI().getRawQuery();
			if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/mail/qualityMessage")
					&& query != null) {
				Map<String, String> fields = new HashMap<String, String>();
				for (String pair : query.split("&")) {
					String[] field = pair.split("=", 2);
					fields.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
				}
				out.println("app=" + fields.get("app") + " version=" + fields.get("version") + " message=" + fields.get("message"));
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		return server;
	}
}
