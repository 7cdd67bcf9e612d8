/*
 * Collects the fields of an order request through setters and turns them into a JSON string.
 * toJsonString writes each field under its own name. ApplyTelOrderParam inherits it unchanged,
 * while ApplyUnicomPayOrderParam parses its result and adds appName. No field is checked.
 */
package com.jalnetor.pay.sdk.data.param;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCmccOrderParam extends BaseParam {

	private String unitId;
	private String transId;
	private String userId;
	private String category;
	private String price;
	private String cpParam;
	private String imei;
	private String imsi;
	private String mobile;
	private String unitDate;
	private String timeStamp;
	private String authenticator;

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCpParam(String cpParam) {
		this.cpParam = cpParam;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUnitDate(String unitDate) {
		this.unitDate = unitDate;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setAuthenticator(String authenticator) {
		this.authenticator = authenticator;
	}

	@Override
	public String toJsonString() {
		JSONObject jsonObject = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key instead of storing null, so an
			// unset field is left out: setting only unitId gives an object with unitId alone.
			jsonObject.put("unitId", unitId);
			jsonObject.put("transId", transId);
			jsonObject.put("userId", userId);
			jsonObject.put("category", category);
			jsonObject.put("price", price);
			jsonObject.put("cpParam", cpParam);
			jsonObject.put("imei", imei);
			jsonObject.put("imsi", imsi);
			jsonObject.put("mobile", mobile);
			jsonObject.put("unitDate", unitDate);
			jsonObject.put("timeStamp", timeStamp);
			jsonObject.put("authenticator", authenticator);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException gives null instead of a partial JSON string.
			return null;
		}
		return jsonObject.toString();
	}
}
