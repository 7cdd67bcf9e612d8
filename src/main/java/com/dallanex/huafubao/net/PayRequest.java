/*
 * Holds the request type, whose URL RequestClient posts to, and the form fields in the order they
 * were added.
 */
package com.dallanex.huafubao.net;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次支付请求：请求类型和表单参数
 */
public final class PayRequest {
	final Context context;
	final RequestType type;
	/**
	 * Adding a key that already exists replaces its value but keeps its first position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public PayRequest(Context context, RequestType type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * null 值按空串发送
	 */
	public final void addParam(String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	public final Map<String, String> getParams() {
		return params;
	}
}
