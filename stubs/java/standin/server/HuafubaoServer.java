/*
 * Stand-in for the huafubao pay server (pay.huafubao.example) that com.dallanex.huafubao posts its
 * forms to. DO_WxOrder answers an order for a known merchant with the bill the SDK shows
 * (retCode "0000"), and refuses any other merchant; DO_ZhPay is billing and always answers the
 * order state "1" (not paid).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HuafubaoServer {
	/** The merchant the server knows. */
	static final String MERCHANT = "880000000001";
	/** Order answers ask for direct SMS pay when set. */
	public static volatile boolean directPay = false;

	private HuafubaoServer() {
	}

	public static void register(HttpServer server) {
		server.createContext("/hfb/wxOrder", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = StandInServer.readForm(exchange, "UTF-8");
				answer(exchange, order(form));
			}
		});
		server.createContext("/hfb/zhPay", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = StandInServer.readForm(exchange, "UTF-8");
				answer(exchange, state(form));
			}
		});
	}

	private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
		StandInServer.reply(exchange, 200, body.toString(), "application/json");
	}

	private static String get(Map<String, String> form, String key) {
		String value = form.get(key);
		return value == null ? "" : value;
	}

	static JSONObject order(Map<String, String> form) {
		JSONObject json = new JSONObject();
		try {
			String merId = get(form, "merid");
			if (!MERCHANT.equals(merId)) {
				json.put("retCode", "1001");
				json.put("retMsg", "商户号" + merId + "不存在");
				return json;
			}
			json.put("retCode", "0000");
			json.put("retMsg", "");
			json.put("payChnl", "SDK");
			json.put("clientid", "C" + merId + get(form, "orderid"));
			json.put("mername", "商户" + merId);
			json.put("goodsname", "商品" + get(form, "goodsid"));
			json.put("amount", get(form, "amount"));
			json.put("cusphone", "4000000000");
			json.put("servtype", 2);
			json.put("servmonth", 0);
			json.put("mo1Called", "10658008" + get(form, "goodsid"));
			json.put("mo1Msg", get(form, "orderid") + "#" + get(form, "amount"));
			json.put("isDirectPay", directPay ? "1" : "0");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}

	static JSONObject state(Map<String, String> form) {
		JSONObject json = new JSONObject();
		try {
			json.put("retCode", "0000");
			json.put("retMsg", "");
			json.put("orderstate", "1");
			json.put("mobileid", get(form, "mobileid"));
			json.put("areacode", get(form, "area"));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json;
	}
}
