package com.jalnetor.pay.sdk.data.param;

import org.json.JSONException;
import org.json.JSONObject;

/** A Unicom order: the China Mobile order's fields and the app's name. */
public class ApplyUnicomPayOrderParam extends ApplyCmccOrderParam {

	private String appName;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public String toJsonString() {
		try {
			JSONObject jsonObject = new JSONObject(super.toJsonString());
			jsonObject.put("appName", appName);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
