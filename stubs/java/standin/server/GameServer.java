/*
 * Stand-in for the game's own server (pay.game.example): the order pages the game posts its pack
 * orders to, answering "1`<order number>" ("0`<reason>" for a wrong key, a non-numeric user name
 * or price; the two MobileCtrl pages add the pay channel set in ydChannel / ltChannel), and the
 * head-picture upload, which keeps the "Filedata" part in a temporary file and answers
 * "1`<path>`<file name>" ("-1" without a file).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GameServer {
	/** The key the game sends as key1. */
	static final String ORDER_KEY = "YOUR_ORDER_KEY";

	/** Pay channel of China Mobile orders (YDCreateOrder): "SMS", "HZHC" or "MIGU". */
	public static volatile String ydChannel = "SMS";
	/** Pay channel of Unicom orders (LTCreateOrder): "LTDX" or "HZHC". */
	public static volatile String ltChannel = "LTDX";

	private static final AtomicLong NEXT_ORDER = new AtomicLong(100000);

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
	private static final Pattern EXTENSION = Pattern.compile("\\.[A-Za-z0-9]+$");

	private GameServer() {
	}

	public static void register(HttpServer server) {
		for (String page : Arrays.asList("/UI/zfb/CreateOrder.aspx", "/UI/WeiXin/CreateOrder.aspx",
				"/UI/DXDX/CreateOrder.aspx", "/UI/MIGU/CreateOrder.aspx")) {
			server.createContext(page, new OrderHandler(null));
		}
		server.createContext("/UI/MobileCtrl/YDCreateOrder.aspx", new OrderHandler("YD"));
		server.createContext("/UI/MobileCtrl/LTCreateOrder.aspx", new OrderHandler("LT"));
		server.createContext("/UI/UpHead.aspx", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				StandInServer.reply(exchange, 200, upload(exchange), "text/plain");
			}
		});
	}

	private static final class OrderHandler implements HttpHandler {
		/** "YD" or "LT" for the pages that answer a pay channel, else null. */
		private final String carrier;

		OrderHandler(String carrier) {
			this.carrier = carrier;
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Map<String, String> form = StandInServer.readForm(exchange, "utf-8");
			String answer;
			if (!ORDER_KEY.equals(form.get("key1"))) {
				answer = "0`密钥错误";
			} else if (!isNumber(form.get("username"))) {
				answer = "0`用户名错误";
			} else if (!isNumber(form.get("price"))) {
				answer = "0`价格错误";
			} else {
				answer = "1`" + NEXT_ORDER.incrementAndGet();
				if ("YD".equals(carrier)) {
					answer += "`" + ydChannel;
				} else if ("LT".equals(carrier)) {
					answer += "`" + ltChannel;
				}
			}
			StandInServer.reply(exchange, 200, answer, "text/plain");
		}
	}

	private static boolean isNumber(String text) {
		return text != null && text.matches("\\d+");
	}

	/** Keeps the "Filedata" part of the multipart body: "1`path`name", or "-1" without a file. */
	private static String upload(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = StandInServer.readBody(exchange);
		Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
		if (!boundary.find()) {
			return "-1";
		}
		// ISO-8859-1 maps each byte to one char, so string indexes are byte indexes
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary.group(1);
		int start = text.indexOf(delimiter);
		while (start >= 0) {
			int headersStart = start + delimiter.length() + 2;
			int headersEnd = text.indexOf("\r\n\r\n", headersStart);
			int next = text.indexOf("\r\n" + delimiter, headersStart);
			if (headersEnd < 0 || next < 0 || headersEnd > next) {
				break;
			}
			String headers = text.substring(headersStart, headersEnd);
			Matcher name = PART_NAME.matcher(headers);
			Matcher fileName = FILE_NAME.matcher(headers);
			if (name.find() && name.group(1).equals("Filedata") && fileName.find()
					&& next > headersEnd + 4) {
				String uploaded = fileName.group(1);
				Matcher ext = EXTENSION.matcher(uploaded);
				File file = File.createTempFile("head", ext.find() ? ext.group() : null);
				file.deleteOnExit();
				FileOutputStream out = new FileOutputStream(file);
				out.write(body, headersEnd + 4, next - headersEnd - 4);
				out.close();
				return "1`" + file.getAbsolutePath() + "`" + uploaded;
			}
			start = next + 2;
		}
		return "-1";
	}
}
