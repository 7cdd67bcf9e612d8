package com.dallanex.huafubao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import kingdian.netgame.sysichong.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BSVerifyCodeActivityTest {

	static String loaded(String phone) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSVerifyCodeActivity.class);
		intent.putExtra("merid", "880000000001");
		intent.putExtra("goodsid", "1001");
		intent.putExtra("orderid", "T100");
		intent.putExtra("feetype", "H5");
		intent.putExtra("verifyCodePhone", phone);
		intent.putExtra("MMURL", "http://pay.huafubao.example/verify");
		BSVerifyCodeActivity activity = Robolectric.buildActivity(BSVerifyCodeActivity.class, intent).setup().get();
		return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void pageLoadsOnlyForAMobileNumber() {
		assertEquals("http://pay.huafubao.example/verify", loaded("13800138000"));
		assertNull(loaded("123"));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}
}
