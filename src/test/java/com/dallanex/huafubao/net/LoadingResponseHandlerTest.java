package com.dallanex.huafubao.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingResponseHandlerTest {
	final List<String> seen = new ArrayList<String>();

	LoadingResponseHandler handler() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingResponseHandler handler = new LoadingResponseHandler(activity) {
			public void onData(JSONObject data) {
				seen.add(String.valueOf(data));
			}
		};
		handler.setPositiveButton(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				seen.add("positive");
			}
		});
		return handler;
	}

	/** The message of the newest dialog, after pressing its positive button. */
	static String pressDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog.reset();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void loadingThenDataOrTheServerMessage() throws Exception {
		LoadingResponseHandler handler = handler();
		handler.onStart();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		handler.onSuccess(200, new Header[0], new JSONObject("{retCode:'0000'}"));
		handler.onFinish();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("[{\"retCode\":\"0000\"}]", seen.toString());

		handler.onSuccess(200, new Header[0], new JSONObject("{retCode:'1001',retMsg:'余额不足'}"));
		assertEquals("余额不足", pressDialog());
		// repay > 0: the button only closes the dialog
		handler.onSuccess(200, new Header[0], new JSONObject("{retCode:'1001',retMsg:'重试',repay:'1'}"));
		assertEquals("重试", pressDialog());
		assertEquals("[{\"retCode\":\"0000\"}, positive]", seen.toString());
	}

	@Test
	public void failuresPickTheirMessage() throws Exception {
		LoadingResponseHandler handler = handler();
		handler.onFailure(503, null, "", null);
		assertEquals("服务暂时不可用，请稍后重试！", pressDialog());
		handler.onFailure(502, null, "<html>bad gateway</html>", null);
		assertEquals("用户您好，当前系统维护，暂时无法办理。客服4000000000", pressDialog());
		assertEquals("[{\"retCode\":503}, positive, {\"retCode\":502}, positive]", seen.toString());
		seen.clear();

		handler.onFailure(0, null, "Unable to resolve host", new java.net.UnknownHostException());
		assertEquals("请保持网络通畅，稍后重试！", pressDialog());
		handler.onFailure(404, null, "Not Found", null);
		assertEquals("Not Found", pressDialog());
		handler.onFailure(0, null, new java.io.IOException(), (JSONObject) null);
		assertEquals("服务暂时不可用，请稍后重试！", pressDialog());
		assertEquals("[positive, positive, positive]", seen.toString());
	}
}
