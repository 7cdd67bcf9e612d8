/*
 * Posts a PayRequest's fields as a form to its type's URL through one shared AsyncHttpClient,
 * tagging each request with its context so that cancelRequests can find it.
 */
package com.dallanex.huafubao.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 发送支付请求（表单 POST）
 */
public final class RequestClient {
	private static AsyncHttpClient client = new AsyncHttpClient();

	private RequestClient() {
	}

	public static void post(PayRequest request, ResponseHandlerInterface handler) {
		client.post(request.context, request.type.getUrl(), new RequestParams(request.getParams()), handler);
	}

	/**
	 * 取消该 context 发出的全部请求
	 */
	public static void cancelRequests(android.content.Context context) {
		// true lets requests that are already running be interrupted.
		client.cancelRequests(context, true);
	}
}
