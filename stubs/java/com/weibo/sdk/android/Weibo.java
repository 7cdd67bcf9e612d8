/*
 * Stand-in for the Sina Weibo Android SDK's Weibo (app registration), which is not in this project.
 */
package com.weibo.sdk.android;

public class Weibo {
	private final String appKey;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo(appKey, redirectUrl);
	}

	public String getAppKey() {
		return appKey;
	}
}
