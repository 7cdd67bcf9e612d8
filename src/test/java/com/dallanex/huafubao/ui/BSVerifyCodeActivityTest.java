/*
 * Checks that the verify-code screen, started with order extras and a phone number, posts the
 * order form to the MMURL page only when the number is a mobile number, and otherwise shows a
 * toast and posts nothing. A Robolectric shadow replaces WebView.postUrl so the URL and body go
 * into a static field, which posted() clears before each launch and reads after setup.
 */
package com.dallanex.huafubao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BSVerifyCodeActivityTest.PostingWebView.class)
public class BSVerifyCodeActivityTest {

	/** Keeps what the page is posted to and with. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Static so the helper can read it after the activity has been built; null means postUrl
		 * was never called.
		 */
		static String posted;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			posted = url + " " + new String(postData);
		}
	}

	/**
	 * Clears the recorded post, then runs the activity through create, start and resume with fixed
	 * extras and returns whatever postUrl received during setup. The reset is what lets the second
	 * call in the test return null instead of the first call's value.
	 */
	static String posted(String phone) {
		PostingWebView.posted = null;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSVerifyCodeActivity.class);
		intent.putExtra("merid", "880000000001");
		intent.putExtra("goodsid", "1001");
		intent.putExtra("orderid", "T100");
		intent.putExtra("feetype", "H5");
		intent.putExtra("verifyCodePhone", phone);
		intent.putExtra("MMURL", "http://pay.huafubao.example/verify");
		Robolectric.buildActivity(BSVerifyCodeActivity.class, intent).setup();
		return PostingWebView.posted;
	}

	@Test
	public void pageIsPostedTheOrderOnlyForAMobileNumber() {
		assertEquals("http://pay.huafubao.example/verify merid=880000000001&goodsid=1001&order_id=T100"
				+ "&account_id=root&client_type=wap&mobile=13800138000", posted("13800138000"));
		// A three-digit number fails the mobile check, so nothing is posted and a toast is shown
		// instead.
		assertNull(posted("123"));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}
}
