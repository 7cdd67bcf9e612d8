/*
 * Turns server JSON replies into value objects for the two order calls. Each parser requires every
 * key it reads. A missing key or malformed text throws JSONException, which is printed and makes
 * the whole result null, so callers must check for null.
 */
package com.jalnetor.pay.sdk.data;

import com.jalnetor.pay.sdk.data.vo.ApplyUnicomPayOrderVo;
import com.jalnetor.pay.sdk.data.vo.CheckUnicomPayOrderResultVo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/** 解析申请联通微支付支付订单返回的结果 */
	public ApplyUnicomPayOrderVo getApplyPayOrderVo(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String resultCode = jsonObject.getString("resultCode");
			String resultDesc = jsonObject.getString("resultDesc");
			String payId = jsonObject.getString("payId");
			String sms = jsonObject.getString("sms");
			// A reply lacking accessNo yields null, even when resultCode is present.
			String accessNo = jsonObject.getString("accessNo");
			ApplyUnicomPayOrderVo result = new ApplyUnicomPayOrderVo();
			result.setAccessNo(accessNo);
			result.setPayId(payId);
			result.setSms(sms);
			result.setResultCode(resultCode);
			result.setResultDesc(resultDesc);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 解析检查联通支付结果返回的结果 */
	public CheckUnicomPayOrderResultVo getCheckPayOrderResultVo(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String resultCode = jsonObject.getString("resultCode");
			String resultDesc = jsonObject.getString("resultDesc");
			CheckUnicomPayOrderResultVo result = new CheckUnicomPayOrderResultVo();
			result.setResultCode(resultCode);
			result.setResultDesc(resultDesc);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
