/*
 * Performs blocking HTTP POSTs to the payment server and returns the response body as a string.
 * Both post methods attach device headers and use a client with 30-second connect and read
 * timeouts. They report results the same way: the body on status 200, a sentinel string on
 * timeout, and null otherwise.
 */
package com.jalnetor.pay.sdk.net;

import android.content.Context;

import com.jalnetor.pay.sdk.api.DeviceInfo;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

public class CallServer {

	/**
	 * Returned in place of a body when a request times out; callers compare against it with
	 * equals.
	 */
	public static final String REQUEST_TIME_OUT_EXCEPTION = "requestTimeOutException";

	private String TAG = CallServer.class.getSimpleName();

	/**
	 * 30 * 1000 = 30000 ms, used for both connection setup and socket reads.
	 */
	private static final int CONNECTION_TIME_OUT = 30*1000;

	private DefaultHttpClient getHttpClient() {
		DefaultHttpClient client = new DefaultHttpClient(new BasicHttpParams());
		client.getParams().setIntParameter("http.connection.timeout",
				CONNECTION_TIME_OUT);
		client.getParams().setIntParameter("http.socket.timeout",
				CONNECTION_TIME_OUT);
		return client;
	}
	
	/**表单方式访问接口*/
	public String getHttpPost(HashMap<String, String> mapParam, Context context) {
		String result = null;
		String meathod = mapParam.get("meathod");
		// The meathod value picks the path. The loop below copies every map entry, so meathod is
		// also sent again as a form field.
		HttpPost post = new HttpPost("https://www.pay-sdk.example/smsPay/" + meathod + "?");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			Set<String> paramsKeySet = mapParam.keySet();
			Iterator<String> ite = paramsKeySet.iterator();
			String key;
			while (ite.hasNext()) {
				key = ite.next();
				nameValuePairs.add(new BasicNameValuePair(key, mapParam
						.get(key)));
			}
			// Form fields are encoded as GBK while the reply is decoded as UTF-8; changing either
			// side alters how non-ASCII text crosses the wire.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "gbk"));

			initRequestHeaders(post, context);

			DefaultHttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(post);
			// Any non-200 status leaves result null, which the request task reports as a
			// connection failure.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			}
			return result;
		} catch (InterruptedIOException e) {
			e.printStackTrace();
			return REQUEST_TIME_OUT_EXCEPTION;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This runs after the return above as well, releasing the connection once the body has
			// been read.
			post.abort();
		}
		return null;
	}
	
	
	/**以json方式访问接口*/
	public String getHttpPost(String jsonParam, Context context) {
		String result = null;
		DefaultHttpClient httpClient = getHttpClient();
		HttpPost post = new HttpPost("https://www.pay-sdk.example/smsPay/");
		try {
			StringEntity stringEntity = new StringEntity(jsonParam);
			stringEntity.setContentEncoding("utf-8");
			stringEntity.setContentType("application/json");
			post.setEntity(stringEntity);

			initRequestHeaders(post, context);

			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			}
		} catch (InterruptedIOException e) {
			e.printStackTrace();
			result = REQUEST_TIME_OUT_EXCEPTION;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client is built fresh for each call, so shutting it down here ends every
			// connection it opened.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	

	private void initRequestHeaders(HttpPost post, Context context) {
		if (post != null) {
			// Device info is gathered anew for every request; the headers carry operator type and
			// screen size.
			DeviceInfo deviceInfo = new DeviceInfo(context);
			deviceInfo.init(context);
			post.addHeader("provider", deviceInfo.operatorType + "");
			post.addHeader("screenheight", deviceInfo.displayHeight + "");
			post.addHeader("ScreenWidth", deviceInfo.displayWidth + "");
		}
	}
}
