/*
 * A JSON response handler that decodes reply bodies as UTF-8.
 */
package com.dallanex.huafubao.http;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * JSON 应答处理，按 UTF-8 解析
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {

	public JsonResponseHandler() {
		super("UTF-8");
	}
}
