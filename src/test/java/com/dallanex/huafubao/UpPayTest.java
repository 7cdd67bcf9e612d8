package com.dallanex.huafubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.dallanex.huafubao.ui.LxBillingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.HuafubaoServer;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpPayTest {

	/** Records every callback as text. */
	static class Rec implements UpPayListener {
		final List<String> calls = new ArrayList<String>();

		public boolean onError(int code, String msg) {
			calls.add("error " + code + " " + msg);
			return false;
		}

		public void onResult(boolean isSucc) {
			calls.add("sms " + isSucc);
		}

		public void onResult(String payResult, String orderId) {
			calls.add("net " + payResult + " " + orderId);
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	static Map<String, String> order(String merId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("merid", merId);
		map.put("goodsid", "1001");
		map.put("goodsname", "钻石礼包");
		map.put("orderid", "T100");
		map.put("orderdate", "20240101");
		map.put("amount", "400");
		map.put("merpriv", "u7");
		return map;
	}

	/** Idles the main looper while the request threads answer, until an alert (not a loading dialog) shows. */
	static AlertDialog awaitDialog() throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int j = shown.size() - 1; j >= 0; j--) {
				Dialog d = shown.get(j);
				if (d.isShowing() && d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
					return (AlertDialog) d;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog");
	}

	static String awaitCall(Rec rec) throws InterruptedException {
		for (int i = 0; i < 300 && rec.calls.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return rec.calls.isEmpty() ? "none" : rec.calls.remove(0);
	}

	static String confirm(AlertDialog dialog) {
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return message;
	}

	@Test
	public void netOrderIsConfirmedThenPaidAndBillingAnswersUnpaid() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Rec rec = new Rec();
		new UpPay(activity, rec).setRequest(order("880000000001"), true, rec, activity);
		assertEquals("商品：商品1001\n资费：4.00元\n客服电话：4000000000", confirm(awaitDialog()));
		assertEquals("net 1 T100", awaitCall(rec));
		assertTrue(rec.calls.isEmpty());

		// direct pay: the order's mo1Msg goes by SMS to mo1Called before the pay request
		HuafubaoServer.directPay = true;
		try {
			new UpPay(activity, rec).setRequest(order("880000000001"), true, rec, activity);
			confirm(awaitDialog());
			assertEquals("net 1 T100", awaitCall(rec));
		} finally {
			HuafubaoServer.directPay = false;
		}
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("106580081001", sms.getDestinationAddress());
		assertEquals("T100#400", sms.getText());
	}

	@Test
	public void refusedOrderShowsServerMessageThenReportsError() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Rec rec = new Rec();
		new UpPay(activity, rec).setRequest(order("999"), true, rec, activity);
		assertEquals("商户号999不存在", confirm(awaitDialog()));
		assertEquals("error -1 下单失败", awaitCall(rec));
	}

	@Test
	public void offlineRequestStartsSmsBillingWithTheGoods() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Rec rec = new Rec();
		Map<String, String> map = order("880000000001");
		map.put("goodsinfo", "100 钻石");
		new UpPay(activity, rec).setRequest(map, false, rec, activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LxBillingActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1001", intent.getStringExtra("goodsid"));
		assertEquals("100 钻石", intent.getStringExtra("goodsinfo"));

		LxBillingActivity billing = Robolectric.buildActivity(LxBillingActivity.class, intent).setup().get();
		billing.findViewById(kingdian.netgame.sysichong.activity.R.id.lx_btn_pay).performClick();
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(billing, Activity.RESULT_OK, null);
		assertEquals("sms true", awaitCall(rec));
		assertEquals(5556, shadowOf(billing).getResultCode());
		assertTrue(billing.isFinishing());
	}
}
