/*
 * Stand-in for the servers the code names and this network does not have: the game's order and
 * head-upload server (pay.game.example), the jalnetor pay server (www.pay-sdk.example) and the
 * huafubao pay server (pay.huafubao.example). One JDK HTTP server on loopback port 80, and for the
 * jalnetor pay server an HTTPS one on port 443 with the key and certificate that Maven makes
 * (-Djavax.net.ssl.keyStore, also the JVM's trust store); the JVM maps those names to 127.0.0.1
 * through -Djdk.net.hosts.file=stubs/hosts.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public final class StandInServer {
	public static final int PORT = 80;
	private static final int TLS_PORT = 443;
	private static HttpServer server;

	private StandInServer() {
	}

	/** Starts the server once; a server already on the port (another class loader's) is kept. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		} catch (BindException alreadyRunning) {
			return;
		}
		HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), TLS_PORT), 0);
		try {
			tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		GameServer.register(http);
		JalnetorPayServer.register(tls);
		HuafubaoServer.register(http);
		http.setExecutor(Executors.newCachedThreadPool());
		tls.setExecutor(Executors.newCachedThreadPool());
		http.start();
		tls.start();
		server = http;
	}

	static byte[] readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** The url-encoded form of the body and of the query string, as one map. */
	static Map<String, String> readForm(HttpExchange exchange, String encoding) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), encoding, form);
		parse(new String(readBody(exchange), StandardCharsets.ISO_8859_1), encoding, form);
		return form;
	}

	private static void parse(String text, String encoding, Map<String, String> form) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, encoding), URLDecoder.decode(value, encoding));
		}
	}

	static void reply(HttpExchange exchange, int status, String body, String contentType) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
