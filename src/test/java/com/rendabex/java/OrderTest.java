/*
 * Places orders through onSendOrgShow and the older entry points, and checks which way each one
 * goes: a web pay page read by page(), a billing line printed as carrier(pay code, price, …), or
 * HCPayActivity started for a result. The static GameServer.ydChannel, GameServer.ltChannel and
 * CarrierBilling.biller pick the channel and whether a carrier charge succeeds, and setImsi picks
 * the carrier.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.jalnetor.pay.sdk.HCPayActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

import standin.billing.CarrierBilling;
import standin.server.GameServer;

public class OrderTest extends GameTestBase {

	/**
	 * Runs pending work, then takes the next activity started for a result, insists it is
	 * HCPayActivity and returns its intent for extras or receiveResult.
	 */
	private Intent nextPayScreen() {
		idle();
		Intent pay = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(HCPayActivity.class.getName(), pay.getComponent().getClassName());
		return pay;
	}

	// A web order opens its pay page; a refused order shows the server's reason
	@org.junit.Test
	public void webOrder() {
		test.onSendOrgShow("游戏币", 0, 3, 7, 30, 200000, 3);
		assertTrue(page().matches("http://pay\\.game\\.example/UI/zfb/Pay\\.aspx\\?orderno=\\d+"));

		// The negative user id -7 gets the order refused, and the server's reason appears as an
		// alert.
		test.onSendOrgShow("游戏币", 0, 3, -7, 30, 200000, 3);
		idle();
		assertEquals("用户名错误", alert());
	}

	// Routing of onSendOrgShow: carrier billing below 30 (Telecom up to 15) when the SIM's carrier is known
	@org.junit.Test
	public void priceAndCarrierRouting() {
		test.onSendOrgShow("游戏币", 0, 0, 7, 2, 10000, 3);
		assertTrue(page().contains("orderno="));
		setImsi("460031234567890");
		// m_webView is cleared before each order so the next page() reflects only that order;
		// price 20 stays on the web, while price 10 goes to Telecom billing.
		test.m_webView = null;
		test.onSendOrgShow("游戏币", 0, 4, 7, 20, 350000, 3);
		assertTrue(page().contains("orderno="));
		test.m_webView = null;
		test.onSendOrgShow("游戏币", 0, 2, 7, 10, 60000, 3);
		assertNull(page());
		assertTrue(out().contains("billing TELECOM(90001336, 10, "));
	}

	// China Mobile, each channel the server names
	@org.junit.Test
	public void chinaMobile() {
		setImsi("460021234567890");
		GameServer.ydChannel = "SMS";
		test.onSendOrgShow("游戏币", 0, 0, 7, 2, 10000, 3);
		idle();
		// The default biller leaves the charge unpaid, so the toast reports the carrier, the pay
		// code and 未付款.
		assertTrue(out().contains("billing MIGU(001, 2, "));
		assertTrue(toast().startsWith("购买失败：MIGU 001 未付款"));

		GameServer.ydChannel = "MIGU";
		test.onSendOrgShow("成长钻石礼包", 3, 1, 7, 10, 100, 2);
		idle();
		assertTrue(out().contains("billing MIGU(012, 10, "));

		GameServer.ydChannel = "HZHC";
		test.onSendOrgShow("游戏币", 0, 1, 7, 5, 30000, 3);
		Bundle extras = nextPayScreen().getExtras();
		// The pay screen gets the price as text, product_id YD-YW05 for price 5, a description of
		// amount then name, and one numeric order id as both order_id and cp_param.
		assertEquals("5", extras.getString("price"));
		assertEquals("YD-YW05", extras.getString("product_id"));
		assertEquals("30000游戏币", extras.getString("product_desc"));
		assertTrue(extras.getString("order_id").matches("\\d+"));
		assertEquals(extras.getString("order_id"), extras.getString("cp_param"));
	}

	// China Unicom, both channels
	@org.junit.Test
	public void unicom() {
		setImsi("460011234567890");
		GameServer.ltChannel = "LTDX";
		test.onSendOrgShow("游戏币", 0, 0, 7, 2, 10000, 3);
		idle();
		assertTrue(out().contains("billing UNICOM(4620, 2, "));

		GameServer.ltChannel = "HZHC";
		test.onSendOrgShow("红宝石", 2, 1, 7, 10, 0, 1);
		assertEquals("LT-YW10", nextPayScreen().getStringExtra("product_id"));
	}

	// Telecom billing; unpaid tells the player, paid credits the pack's kind
	@org.junit.Test
	public void telecomAndResults() {
		setImsi("460031234567890");
		test.onSendOrgShow("游戏币", 0, 0, 7, 2, 10000, 3);
		idle();
		// Telecom uses pay code 90001334 for price 2, unlike 90001336 for price 10.
		assertTrue(out().contains("billing TELECOM(90001334, 2, "));
		assertEquals("购买失败：TELECOM 90001334 未付款 2元", toast());
		assertTrue(!out().contains("setMoneyOk"));

		// A biller whose charge always returns true makes each order paid, and each credits its
		// kind: setMoneyOk with the coin amount, setZuanShiOk with the diamond amount and setDjOk
		// with the item's index.
		CarrierBilling.biller = new CarrierBilling.Biller() {
			public boolean charge(String carrier, String payCode, int price, String orderKey) {
				return true;
			}
		};
		test.onSendOrgShow("游戏币", 0, 0, 7, 2, 10000, 3);
		idle();
		test.onSendOrgShow("新手钻石礼包", 3, 0, 7, 5, 50, 2);
		idle();
		test.onSendOrgShow("蓝宝石", 2, 4, 7, 5, 0, 1);
		idle();
		assertTrue(out().contains("setMoneyOk(10000)\n"));
		assertTrue(out().contains("setZuanShiOk(50)\n"));
		assertTrue(out().contains("setDjOk(4)\n"));
	}

	// The pay screen's result code
	@org.junit.Test
	public void payScreenResult() {
		setImsi("460001234567890");
		GameServer.ydChannel = "HZHC";
		test.onSendOrgShow("游戏币", 0, 0, 7, 2, 10000, 3);
		Intent pay = nextPayScreen();
		// The same intent is answered twice: a failure toasts 支付失败, then a success credits the
		// 10000 coins.
		shadowOf(game).receiveResult(pay, HCPayActivity.PAY_REUSLT_FAILED, null);
		idle();
		assertEquals("购买失败：支付失败", toast());
		shadowOf(game).receiveResult(pay, HCPayActivity.PAY_RESULT_SUCCESS, null);
		assertTrue(out().contains("setMoneyOk(10000)\n"));
	}

	// The older China Mobile order pays through MM
	@org.junit.Test
	public void olderMobileOrder() {
		setImsi("460001234567890");
		GameServer.ydChannel = "SMS";
		test.sendCreateOrderReqImcc1(0, 0, 7, 5, 30000, 3);
		idle();
		assertTrue(out().contains("billing MM(YOUR_MM_APP_ID02, 5, "));
	}

	// WeChat order, and a page asking session_key=wx orders the last pack again
	@org.junit.Test
	public void weChatOrder() throws Exception {
		test.sendCreateOrderWxReq("游戏币", 1, 7, 5, 30000, 3);
		String first = page();
		WebView firstWeb = test.m_webView;
		assertTrue(first.startsWith(Cocos2dxActivity.PAY_WX_URL));
		shadowOf(firstWeb).getWebViewClient().onPageStarted(firstWeb,
				"http://pay.game.example/PKGSucess.aspx?session_key=wx", null);
		String second = null;
		// The reorder may arrive later, so page() is polled up to 100 times, 50 ms apart (about 5
		// seconds), until it shows a new URL.
		for (int i = 0; i < 100 && ((second = page()) == null || first.equals(second)); i++) {
			Thread.sleep(50);
		}
		assertTrue(second.startsWith(Cocos2dxActivity.PAY_WX_URL));
		assertTrue(!first.equals(second));
		assertTrue(out().contains("onWebViewCallBack(wx, )"));
		// A page asking signal_code=close removes the web view: page() is null and the first view
		// is detached.
		shadowOf(test.m_webView).getWebViewClient().onPageStarted(test.m_webView,
				"http://pay.game.example/PKGSucess.aspx?signal_code=close", null);
		assertNull(page());
		assertFalse(firstWeb.isAttachedToWindow());
	}
}
