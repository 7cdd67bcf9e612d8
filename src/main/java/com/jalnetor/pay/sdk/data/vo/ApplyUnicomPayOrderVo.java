/*
 * Holds the pay id, SMS text and access number of a Unicom pay order reply, next to BaseVo's
 * result fields.
 */
package com.jalnetor.pay.sdk.data.vo;

public class ApplyUnicomPayOrderVo extends BaseVo {

	private String payId;
	private String sms;
	private String accessNo;

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public void setAccessNo(String accessNo) {
		this.accessNo = accessNo;
	}
}
