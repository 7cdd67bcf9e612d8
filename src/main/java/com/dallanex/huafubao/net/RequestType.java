/*
 * Maps each request kind to a path on one server; getUrl joins BASE_URL and the path, so DO_ZhPay
 * gives BASE_URL + "/hfb/zhPay".
 */
package com.dallanex.huafubao.net;

/**
 * 请求类型及其服务器路径
 */
public enum RequestType {
	// 话费宝账单鉴权
	DO_WxHforder("/hfb/wxHforder"),
	// 短信支付
	DO_WxSms("/hfb/wxSms"),
	// 账单下单
	DO_WxOrder("/hfb/wxOrder"),
	// 账单支付
	DO_ZhPay("/hfb/zhPay");

	/**
	 * 服务器地址
	 */
	public static final String BASE_URL = "http://pay.huafubao.example";

	private final String path;

	RequestType(String path) {
		this.path = path;
	}

	public final String getUrl() {
		return BASE_URL + path;
	}
}
