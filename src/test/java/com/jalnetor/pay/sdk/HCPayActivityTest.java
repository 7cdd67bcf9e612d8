/*
 * Exercises the pay activity against a local HTTP server that is started once for the class, with
 * the path chosen by the SIM operator code the shadow telephony reports. Requests run off the main
 * thread, so await() alternates idling the main looper with real sleeps until a condition holds,
 * then asserts it. A 46000 SIM gets a confirm dialog, a 46001 SIM gets an order SMS and a code
 * field, and a 46003 SIM is refused with a toast. The server's biller field decides whether a
 * charge succeeds and is reset after each test.
 */
package com.jalnetor.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.server.JalnetorPayServer;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HCPayActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@After
	public void unpaid() {
		// Nulled after each test so a biller set by one test cannot make a later test's charge
		// succeed.
		JalnetorPayServer.biller = null;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// 300 rounds of 20 ms bound the wait to about six seconds of real time; the final assert
		// turns a timeout into a failure.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static BooleanSupplier finished(final Activity a) {
		return new BooleanSupplier() {
			public boolean getAsBoolean() {
				return a.isFinishing();
			}
		};
	}

	/**
	 * True once any SMS is on record; start() clears the record, so this means an SMS sent for the
	 * current order.
	 */
	static final BooleanSupplier SMS_SENT = new BooleanSupplier() {
		public boolean getAsBoolean() {
			return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null;
		}
	};

	private static void sim(String operator, String imsi) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator(operator);
		shadowOf(tm).setSubscriberId(imsi);
	}

	/** Started with the extras the game's 7-argument order gives. */
	private static Activity start(String orderId) {
		// The default price of 2 gives the 2 元 and 2.00 texts checked below.
		return start(orderId, "2");
	}

	private static Activity start(String orderId, String price) {
		// an SMS another test left must not pass for this order's
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HCPayActivity.class);
		intent.putExtra("price", price);
		intent.putExtra("product_id", "YD-YW02");
		intent.putExtra("order_id", orderId);
		intent.putExtra("cp_param", "key-" + orderId);
		intent.putExtra("product_name", "游戏币");
		intent.putExtra("product_desc", "10000游戏币");
		intent.putExtra("user_id", "7");
		return Robolectric.buildActivity(HCPayActivity.class, intent).setup().get();
	}

	/**
	 * Walks the view tree depth first, parent before children, and appends every TextView's text
	 * plus a '|' to texts. It returns the first view of the given type in that order, or null when
	 * none matches. Buttons and EditTexts are TextViews too, so their text is collected as well.
	 */
	private static <T extends View> T find(View v, Class<T> type, StringBuilder texts) {
		T found = null;
		if (v instanceof TextView) {
			texts.append(((TextView) v).getText()).append('|');
		}
		if (type.isInstance(v)) {
			found = type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T f = find(((ViewGroup) v).getChildAt(i), type, texts);
				// Keeps the earliest match, but the loop goes on so every child's text is still
				// collected.
				found = found != null ? found : f;
			}
		}
		return found;
	}

	/** Waits for the order SMS, types code, confirms and returns the result code. */
	private static int payUnicom(Activity a, String code) throws InterruptedException {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		await(SMS_SENT);
		View root = a.getWindow().getDecorView();
		// The first EditText in the tree is taken as the code field.
		find(root, EditText.class, new StringBuilder()).setText(code);
		sms.clearLastSentTextMessageParams();
		// The first Button in the tree is the one clicked to confirm.
		find(root, Button.class, new StringBuilder()).performClick();
		await(finished(a));
		return shadowOf(a).getResultCode();
	}

	@Test
	public void mobileSimPaysThroughHuafubao() throws Exception {
		sim("46000", "460001234567890");
		Activity a = start("B1-1");
		// Waits past any ProgressDialog shown while the order is being requested, for the first
		// other alert dialog.
		await(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(confirm).getMessage().toString();
		// The confirm message must name the product id and the price with two decimals.
		assertTrue(message, message.contains("YD-YW02") && message.contains("2.00"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(finished(a));
		// The charge is confirmed, yet with no biller set the screen ends with the failed result
		// code.
		assertEquals(HCPayActivity.PAY_REUSLT_FAILED, shadowOf(a).getResultCode());
	}

	@Test
	public void unicomSimPaysWithSmsCode() throws Exception {
		sim("46001", "460011234567890");
		Activity a = start("B2-1");
		StringBuilder texts = new StringBuilder();
		find(a.getWindow().getDecorView(), TextView.class, texts);
		// Each fragment is matched with its trailing separator, so a whole view's text is checked:
		// the app name, the product name, and the price with its unit.
		assertTrue(texts.toString(), texts.toString().contains("TestCpp|"));
		assertTrue(texts.toString().contains("游戏币|"));
		assertTrue(texts.toString().contains("2 元|"));

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		await(SMS_SENT);
		assertEquals("100102312344", sms.getLastSentTextMessageParams().getDestinationAddress());
		// The order SMS must carry the order id.
		assertTrue(sms.getLastSentTextMessageParams().getText().contains("B2-1"));
		// With no biller set, the typed code is not accepted and the screen ends as failed.
		assertEquals(HCPayActivity.PAY_REUSLT_FAILED, payUnicom(a, "123456"));
	}

	@Test
	public void unicomPaidWithTypedCode() throws Exception {
		// A biller that accepts any code makes this the one case that ends in success.
		JalnetorPayServer.biller = new JalnetorPayServer.Biller() {
			public boolean charge(String transId, String smsCode) {
				return true;
			}
		};
		sim("46001", "460011234567890");
		assertEquals(HCPayActivity.PAY_RESULT_SUCCESS, payUnicom(start("B2-3"), "654321"));
	}

	/** An order the server refuses (a price in part fen, no order id) ends the screen as failed. */
	@Test
	public void refusedOrderEndsAsFailed() throws Exception {
		sim("46000", "460001234567890");
		Activity a = start("B1-3", "1.234");
		await(finished(a));
		assertEquals(HCPayActivity.PAY_REUSLT_FAILED, shadowOf(a).getResultCode());
		sim("46001", "460011234567890");
		a = start("", "2");
		await(finished(a));
		assertEquals(HCPayActivity.PAY_REUSLT_FAILED, shadowOf(a).getResultCode());
	}

	@Test
	public void telecomSimIsRefused() {
		sim("46003", "460031234567890");
		start("B3-1");
		// Checked straight after setup with no wait, because the refusal toast is shown during
		// launch.
		assertEquals("抱歉，电信用户暂时不支持", ShadowToast.getTextOfLatestToast());
	}
}
