/*
 * Builds and starts signed server requests for carrier payment orders. Each public method only
 * picks a server method name and a command key. The private request method packs the parameters
 * into a form map, signs them and starts a background task. The result reaches the given handler
 * as a Message whose what is that key.
 */
package com.jalnetor.pay.sdk.controller;

import android.content.Context;
import android.os.Handler;

import com.jalnetor.pay.sdk.constant.Constants;
import com.jalnetor.pay.sdk.data.param.ApplyCmccOrderParam;
import com.jalnetor.pay.sdk.data.param.ApplyTelOrderParam;
import com.jalnetor.pay.sdk.data.param.ApplyUnicomPayOrderParam;
import com.jalnetor.pay.sdk.data.param.BaseParam;
import com.jalnetor.pay.sdk.data.param.CheckUnicomPayOrderResultParam;
import com.jalnetor.pay.sdk.net.RequestAsynTask;
import com.jalnetor.pay.sdk.util.MD5Util;

import java.util.HashMap;

public class RequestCommand {

	public static final String SESSION_TIMEOUT = "999999";

	public static final String SUCCESS_CODE = "000000";

	public static final String CONNECTION_TIME_OUT_CODE = "000100";

	public static final String CONNECTION_FAIL_CODE = "-000001";

	/**
	 * Static initializers run in textual order, so the four keys below become 101, 102, 103 and
	 * 104, and inserting a key shifts every later one.
	 */
	private static int BASE_REQUEST_ID = 100;

	/**申请联通支付支付订单*/
	public static final int APPLY_UNICOM_PAY_ORDER = ++BASE_REQUEST_ID;
	/**检查联通支付结果*/
	public static final int CHECK_UNICOM_PAY_ORDER = ++BASE_REQUEST_ID;
	/**申请CMCC支付订单*/
	public static final int APPLY_CMCC_ORDER = ++BASE_REQUEST_ID;
	/**申请电信支付订单*/
	public static final int APPLY_TEL_ORDER = ++BASE_REQUEST_ID;

	public void applyUnicomRecvive(Context context,
			ApplyUnicomPayOrderParam param, Handler handler) {
		request(context, "smsSdkUnicomRecvive", APPLY_UNICOM_PAY_ORDER,
				handler, param);
	}

	public void checkUnicomPayRecvive(Context context,
			CheckUnicomPayOrderResultParam param, Handler handler) {
		request(context, "smsSdkUnicomPayRecvive", CHECK_UNICOM_PAY_ORDER,
				handler, param);
	}

	public void applyCMCCPayOrder(Context context, ApplyCmccOrderParam param,
			Handler handler) {
		request(context, "smsSdkMobileRecvive", APPLY_CMCC_ORDER, handler,
				param);
	}

	public void applTelcomPayOrder(Context context, ApplyTelOrderParam param,
			Handler handler) {
		request(context, "smsSdkTelecomRecvive", APPLY_TEL_ORDER, handler,
				param);
	}

	private void request(Context context, String method, int cmdKey,
			Handler handler, BaseParam param) {
		Command cmd = new Command(cmdKey, handler);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("meathod", method);
		map.put("input", param.toJsonString());
		// The sign is the MD5 of the JSON input followed by the app secret, so the server can
		// check both. The parameters are serialized twice, and both calls must give identical
		// text.
		map.put("sign", MD5Util.getMD5Str((param.toJsonString() + Constants.appSecret)));
		cmd._context = context;
		cmd._param = map;
		// A hidden command makes the task skip building and showing its loading dialog.
		cmd._hidenable = true;
		new RequestAsynTask(context, cmd).execute();
	}

}
