/*
 * Reads the order fields from the launching intent and, if the phone number in the
 * "verifyCodePhone" extra passes validation, posts a form body with merchant, goods, order id and
 * that phone to the URL in the "MMURL" extra inside a WebView with JavaScript enabled. When the
 * phone fails validation nothing is loaded, so the layout shows without page content.
 */
package com.dallanex.huafubao.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dallanex.huafubao.model.PayParams;
import com.dallanex.huafubao.util.CommonUtils;
import com.dallanex.huafubao.util.PrefsHelper;

public class BSVerifyCodeActivity extends Activity{

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(CommonUtils.getLayoutId(this, "hfb_bsverifycode"));
		
	    // The thread policy is relaxed to permit every operation on the main thread, and it is
	    // applied only when the SDK level is above 9.
	    if (Build.VERSION.SDK_INT>9) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }

		PrefsHelper.init(this);
		PayParams orderInfo = new PayParams(this);
		orderInfo.readFromBundle(getIntent().getExtras());
		String merId = orderInfo.getMerId();
		String goodsId = orderInfo.getGoodsId();
		String orderId = orderInfo.getOrderId();
		String postData = "";
		String phone = this.getIntent().getStringExtra("verifyCodePhone");// 发送验证码的手机号
		if(CommonUtils.isValidPhone(this, phone)){
			// Values are joined without URL encoding, so the fields must not contain '&' or '=' or
			// the server will split them differently.
			postData = "merid="+merId+"&goodsid="+goodsId+"&order_id="+orderId+"&account_id=root&client_type=wap&mobile="+phone;
			String logText = "postData-----------:"+postData;
	       WebView webView = (WebView) findViewById(CommonUtils.getViewId(BSVerifyCodeActivity.this, "webView"));
	       WebSettings ws = webView.getSettings();
	       ws.setJavaScriptEnabled(true);
	       webView.setInitialScale(75);
	       // getBytes() uses the platform default charset for the body.
	       webView.postUrl(this.getIntent().getStringExtra("MMURL"), postData.getBytes());
		}
	}
}
