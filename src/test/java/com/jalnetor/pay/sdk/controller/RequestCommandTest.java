/*
 * Checks that RequestCommand signs a unicom order request with the app secret so that the local
 * server accepts it. send() issues the request with a main-looper Handler, then idles the looper
 * and sleeps in 20 ms steps, up to 300 times, until the handler has stored the Command it
 * received. The secret is cleared after each test so it does not carry over into other tests.
 */
package com.jalnetor.pay.sdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalnetor.pay.sdk.constant.Constants;
import com.jalnetor.pay.sdk.data.param.ApplyUnicomPayOrderParam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RequestCommandTest {

	@After
	public void secret() {
		Constants.appSecret = "";
	}

	private static Command send(ApplyUnicomPayOrderParam param) throws Exception {
		// A one-element array lets the anonymous handler pass the command back; null after the
		// loop means no message arrived.
		final Command[] got = new Command[1];
		new RequestCommand().applyUnicomRecvive(RuntimeEnvironment.getApplication(), param,
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						// A message of any other kind fails inside the handler.
						assertEquals(RequestCommand.APPLY_UNICOM_PAY_ORDER, msg.what);
						got[0] = (Command) msg.obj;
					}
				});
		for (int i = 0; i < 300 && got[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return got[0];
	}

	/** The server takes a request only when signed MD5(input + app_secret). */
	@Test
	public void requestsAreSignedWithTheAppSecret() throws Exception {
		StandInServer.start();
		ApplyUnicomPayOrderParam param = new ApplyUnicomPayOrderParam();
		param.setUnitId("10001");
		param.setTransId("S-1");
		param.setAppName("游戏");
		Constants.appSecret = "local-app-secret";
		Command ok = send(param);
		// Success plus resultCode 0 in the JSON body show that the server accepted the signature.
		assertTrue(ok._isSuccess);
		assertEquals("0", new JSONObject((String) ok._resData).getString("resultCode"));
	}
}
