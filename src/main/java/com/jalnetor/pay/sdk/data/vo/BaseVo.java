/*
 * Holds the result code and description shared by reply objects such as ApplyUnicomPayOrderVo.
 */
package com.jalnetor.pay.sdk.data.vo;

public class BaseVo {

	private String resultCode;
	private String resultDesc;

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
}
