/*
 * Holds the six fields sent to check a payment result and serializes them as the JSON input for a
 * request.
 */
package com.jalnetor.pay.sdk.data.param;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUnicomPayOrderResultParam extends BaseParam {

	private String unitId;
	private String payId;
	private String transId;
	private String timeStamp;
	private String smsCode;
	private String authenticator;

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getAuthenticator() {
		return authenticator;
	}

	public void setAuthenticator(String authenticator) {
		this.authenticator = authenticator;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	@Override
	public String toJsonString() {
		// Android's JSONObject.put removes the key when the value is null. Fields that were never
		// set are therefore left out of the JSON, and the signature covers only the keys present.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("unitId", unitId);
			jsonObject.put("payId", payId);
			jsonObject.put("transId", transId);
			jsonObject.put("smsCode", smsCode);
			jsonObject.put("timeStamp", timeStamp);
			jsonObject.put("authenticator", authenticator);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject.toString();
	}
}
