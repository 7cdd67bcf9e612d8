package com.dallanex.huafubao.net;

import com.dallanex.huafubao.util.CommonUtils;

import org.json.JSONObject;

/**
 * 业务返回码解析
 */
public final class ResponseParser {
	private ResponseParser() {
	}

	/**
	 * retCode 为 "0000" 时业务成功
	 */
	public static boolean isSuccess(JSONObject response) {
		// A missing or JSON-null retCode becomes "", so it counts as a failure instead of
		// throwing.
		return "0000".equals(CommonUtils.getJsonString(response, "retCode"));
	}

	public static String getMessage(JSONObject response) {
		return CommonUtils.getJsonString(response, "retMsg");
	}
}
