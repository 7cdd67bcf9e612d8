/*
 * Drives the SMS billing screen through Robolectric. Each case sets the SIM's IMSI, starts the
 * activity with merchant, goods, amount and merpriv extras, clicks pay, and reads the last SMS the
 * shadow SmsManager recorded. A static pay listener, installed before each test, appends every
 * boolean result to a shared list and fails the test on an error or string result, so the list
 * shows what the launches reported. The cases cover the destination and text picked by the IMSI's
 * area digits, the send-failure, timeout, back-key and empty-merpriv paths, and merchant or goods
 * that differ from the configuration.
 */
package com.dallanex.huafubao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dallanex.huafubao.UpPayListener;
import com.dallanex.huafubao.security.crypto.DesCipher;

import kingdian.netgame.sysichong.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LxBillingActivityTest {
	/**
	 * Collects onResult(boolean) calls in order; JUnit makes a new instance for each test, so each
	 * test starts with it empty.
	 */
	final List<Boolean> results = new ArrayList<Boolean>();

	@Before
	public void listen() {
		// Set before every launch because the activity reports through this static listener;
		// onError and the string onResult throw, so an unexpected path fails the test instead of
		// passing silently.
		LxBillingActivity.setPayListener(new UpPayListener() {
			public boolean onError(int code, String msg) {
				throw new AssertionError(msg);
			}

			public void onResult(boolean isSucc) {
				results.add(isSucc);
			}

			public void onResult(String payResult, String orderId) {
				throw new AssertionError(payResult);
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		// Granted so the activity may read the subscriber id that start() sets on the shadow
		// telephony manager.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Starts the billing screen for a SIM whose IMSI digits 9-10 give the province. */
	LxBillingActivity start(String imsi, String merId, String goodsId, String amount, String merPriv) {
		Application app = RuntimeEnvironment.getApplication();
		// The IMSI chooses the route: in 460001230900001 the digits at positions 9 and 10 are 09;
		// tests that do not check routing pass an empty IMSI.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		Intent intent = new Intent(app, LxBillingActivity.class);
		intent.putExtra("merid", merId);
		intent.putExtra("goodsid", goodsId);
		intent.putExtra("amount", amount);
		intent.putExtra("merpriv", merPriv);
		return Robolectric.buildActivity(LxBillingActivity.class, intent).setup().get();
	}

	static ShadowSmsManager.TextSmsParams pay(LxBillingActivity activity) {
		// Cleared first, so a null result means this click sent nothing rather than an older
		// message still being on record.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		activity.findViewById(R.id.lx_btn_pay).performClick();
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void billingSmsGoesByTheAreaOfTheSim() throws Exception {
		// 09 -> 021, served by XE
		LxBillingActivity xe = start("460001230900001", "880000000001", "1001", "400", "u7");
		assertEquals("钻石礼包", text(xe, R.id.tv_goodsName));
		// The amount extra is divided by 100 for display: 400 becomes 4.00.
		assertEquals("4.00元(不含通信费)", text(xe, R.id.tv_amount));
		assertEquals("4000000000", text(xe, R.id.tv_cusphone));
		ShadowSmsManager.TextSmsParams sms = pay(xe);
		assertEquals("1065842201", sms.getDestinationAddress());
		assertEquals("XE1001", sms.getText());

		// 22 -> 028, served by GM only: the text carries merchant, goods and merpriv
		LxBillingActivity gm = start("460001232200001", "880000000001", "1001", "400", "u7");
		assertTrue(text(gm, R.id.tv_smsInfo).contains("“休闲游戏”"));
		sms = pay(gm);
		assertEquals("1065889901", sms.getDestinationAddress());
		// The text joins GM and the goods id, a 0, then merchant id, goods id and merpriv with no
		// separator: 880000000001 + 1001 + u7.
		assertEquals("GM1001 0 8800000000011001u7", sms.getText());

		// an XE number with 3012 gets the signed text: DES + Base64 of text#orderid#seconds
		sms = pay(start("460001230100001", "880000000001", "1002", "1000", "u7"));
		assertEquals("106583012", sms.getDestinationAddress());
		// Reversing the Base64 and DES steps recovers the plain text; the order id is empty here,
		// so the two hashes sit together, and the seconds stamp has ten digits.
		String signed = new String(new DesCipher("YOUR_KEY").decrypt(Base64.decode(sms.getText(), Base64.DEFAULT)), "UTF-8");
		assertTrue(signed, signed.matches("XE1002##\\d{10}"));
		// None of these three payments got a send result, so nothing was reported to the listener.
		assertTrue(results.isEmpty());
	}

	@Test
	public void sentFailureTimeoutAndBackReportUnpaid() throws Exception {
		LxBillingActivity failed = start("", "880000000001", "1001", "400", "u7");
		// Fires the SMS sent PendingIntent with a generic failure code and then runs the main
		// looper, so the activity's receiver handles it.
		pay(failed).getSentIntent().send(failed, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败，提醒：支付时请允许发送短信。", ShadowToast.getTextOfLatestToast());
		// The failure path sets result code 5556; the goods check in the last test expects the
		// same code.
		assertEquals(5556, shadowOf(failed).getResultCode());
		assertTrue(failed.isFinishing());

		LxBillingActivity timeout = start("", "880000000001", "1001", "400", "u7");
		pay(timeout);
		// After 16 seconds of looper time the list holds exactly one false. Finishing is checked
		// only after a further two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals("[false]", results.toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(timeout.isFinishing());

		LxBillingActivity back = start("", "880000000001", "1001", "400", "u7");
		// The back key opens a confirm dialog instead of closing; the screen only finishes once
		// its positive button is clicked and the looper has run.
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("交易尚未完成，确定放弃交易？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(back.isFinishing());

		// no merpriv: nothing is sent
		LxBillingActivity noPriv = start("", "880000000001", "1001", "400", "");
		// An empty merpriv stops the pay click before any SMS, so the record that pay() cleared
		// stays null.
		assertNull(pay(noPriv));
		assertTrue(noPriv.isFinishing());
		// The list is checked as a whole: after the four launches it holds four false results and
		// no true one.
		assertEquals("[false, false, false, false]", results.toString());
	}

	@Test
	public void merchantPriceOrGoodsOtherThanTheConfigFailsOnce() {
		// merchant and price both wrong: the first check ends it
		LxBillingActivity merchant = start("", "880000000002", "1001", "1000", "u7");
		assertEquals("支付失败，提醒：商户传入商户号和配置不一致，校验不通过。", ShadowToast.getTextOfLatestToast());
		assertTrue(merchant.isFinishing());
		assertEquals("[false]", results.toString());
		// goods the config does not hold have no price
		LxBillingActivity goods = start("", "880000000001", "3003", "400", "u7");
		assertEquals("支付失败，提醒：商品资费有误！", ShadowToast.getTextOfLatestToast());
		// The goods failure sets the same result code as the send failure.
		assertEquals(5556, shadowOf(goods).getResultCode());
		assertEquals("[false, false]", results.toString());
	}
}
