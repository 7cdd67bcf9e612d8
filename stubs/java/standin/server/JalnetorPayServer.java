/*
 * Stand-in for the jalnetor pay server (https://www.pay-sdk.example, paths /smsPay/<meathod>) that
 * the pay SDK's CallServer posts its signed forms to (fields meathod, input, sign). It checks the
 * sign MD5(input + app_secret) with the secret of the app named by input.unitId, places carrier
 * orders (China Mobile: the huafubao order fields; Unicom/Telecom: a pay id, the SMS to send and
 * its number) and answers the Unicom billing check. Billing answers unpaid; a test may install a
 * Biller of its own.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class JalnetorPayServer {
	/** Apps known to the server: app_key -> app_secret (the manifest's meta-data). */
	private static final Map<String, String> APP_SECRETS = new HashMap<String, String>();
	static {
		APP_SECRETS.put("10001", "local-app-secret");
	}
	/** The merchant of the China Mobile orders, one the huafubao stand-in server accepts. */
	static final String CMCC_MER_ID = "880000000001";
	static final String CMCC_CHANNEL_ID = "1001";
	/** The service number the Unicom/Telecom order SMS goes to. */
	static final String ACCESS_NO = "100102312344";

	/** Decides whether the Unicom bill of an order is charged. */
	public interface Biller {
		boolean charge(String transId, String smsCode);
	}

	/** None: no bill is charged, smsSdkUnicomPayRecvive answers unpaid. */
	public static volatile Biller biller = null;

	/** The methods served; any other path answers 404. */
	private static final List<String> KNOWN = Arrays.asList("smsSdkMobileRecvive",
			"smsSdkUnicomRecvive", "smsSdkTelecomRecvive", "smsSdkUnicomPayRecvive");

	/** payId -> transId of the Unicom/Telecom orders placed. */
	private static final Map<String, String> ORDERS = new ConcurrentHashMap<String, String>();
	private static final AtomicLong NEXT_PAY_ID = new AtomicLong(System.currentTimeMillis() % 100000000L);

	private JalnetorPayServer() {
	}

	public static void register(HttpServer server) {
		server.createContext("/smsPay/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String meathod = path.substring(path.lastIndexOf('/') + 1);
				Map<String, String> form = StandInServer.readForm(exchange, "GBK");
				if (!KNOWN.contains(meathod)) {
					StandInServer.reply(exchange, 404, "no such method", "text/plain");
					return;
				}
				String body;
				try {
					body = answer(meathod, form).toString();
				} catch (JSONException e) {
					body = "{\"resultCode\":\"1\",\"resultDesc\":\"bad input\"}";
				}
				StandInServer.reply(exchange, 200, body, "application/json");
			}
		});
	}

	private static JSONObject answer(String meathod, Map<String, String> form) throws JSONException {
		String inputText = form.get("input");
		JSONObject input = new JSONObject(inputText == null ? "" : inputText);
		String secret = APP_SECRETS.get(input.optString("unitId"));
		if (secret == null || !md5(inputText + secret).equals(form.get("sign"))) {
			return result("1", "sign error");
		}
		if ("smsSdkMobileRecvive".equals(meathod)) {
			return cmccOrder(input);
		} else if ("smsSdkUnicomRecvive".equals(meathod) || "smsSdkTelecomRecvive".equals(meathod)) {
			return smsOrder(input);
		}
		return checkPay(input);
	}

	/** The order the huafubao SDK pays: goods = category, amount in fen from price in yuan. */
	private static JSONObject cmccOrder(JSONObject input) throws JSONException {
		String amount;
		try {
			amount = new BigDecimal(input.optString("price")).movePointRight(2).toBigIntegerExact().toString();
		} catch (RuntimeException e) {
			return result("1", "bad price");
		}
		JSONObject out = result("0", "ok");
		out.put("merId", CMCC_MER_ID);
		out.put("goodsId", input.optString("category"));
		out.put("goodsName", input.optString("category"));
		out.put("goodsInfo", input.optString("category") + " " + input.optString("price") + "元");
		out.put("orderId", input.optString("transId"));
		out.put("orderDate", input.optString("unitDate"));
		out.put("amount", amount);
		out.put("merpriv", input.optString("cpParam"));
		out.put("exPand", input.optString("userId"));
		out.put("channelId", CMCC_CHANNEL_ID);
		out.put("appId", input.optString("unitId"));
		// 2: ordered from a phone with a SIM, 1: without
		out.put("netWorkType", input.optString("imsi").length() > 0 ? "2" : "1");
		return out;
	}

	private static JSONObject smsOrder(JSONObject input) throws JSONException {
		String transId = input.optString("transId");
		if (transId.length() == 0) {
			return result("1", "no transId");
		}
		String payId = String.valueOf(NEXT_PAY_ID.incrementAndGet());
		ORDERS.put(payId, transId);
		JSONObject out = result("0", "ok");
		out.put("payId", payId);
		out.put("sms", "PAY#" + input.optString("unitId") + "#" + transId + "#" + payId);
		out.put("accessNo", ACCESS_NO);
		return out;
	}

	private static JSONObject checkPay(JSONObject input) throws JSONException {
		String transId = ORDERS.get(input.optString("payId"));
		if (transId == null || !transId.equals(input.optString("transId"))) {
			return result("1", "unknown order");
		}
		if (input.optString("smsCode").length() == 0) {
			return result("1", "no sms code");
		}
		boolean paid = biller != null && biller.charge(transId, input.optString("smsCode"));
		return paid ? result("0", "paid") : result("2", "unpaid");
	}

	private static JSONObject result(String code, String desc) throws JSONException {
		JSONObject out = new JSONObject();
		out.put("resultCode", code);
		out.put("resultDesc", desc);
		return out;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
