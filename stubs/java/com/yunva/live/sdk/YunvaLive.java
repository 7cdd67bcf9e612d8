/*
 * Stand-in for the Yunva live SDK's entry class (the outside live-room SDK, not available here).
 * One instance per process: it keeps the account, the bound token and the nickname, and answers
 * the listener on the main looper as the SDK does (initComplete after getInstance, onBindingResp
 * after binding).
 */
package com.yunva.live.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class YunvaLive {

	private static YunvaLive instance = null;

	private LvieListener listener;
	private String nickname = "";
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private YunvaLive() {
	}

	/** Creates the SDK (or hands the existing one this listener) and answers initComplete. */
	public static synchronized YunvaLive getInstance(Activity activity, String appId, int width, int height,
			LvieListener listener, boolean isTest, boolean isDebug) {
		if (instance == null) {
			instance = new YunvaLive();
		}
		instance.listener = listener;
		instance.mainHandler.post(new Runnable() {
			public void run() {
				listener.initComplete();
			}
		});
		return instance;
	}

	/** The instance getInstance made, or null before. */
	public static synchronized YunvaLive getInstance() {
		return instance;
	}

	public void login(long yunvaId, String password) {
	}

	/** Binds the game account of the token: 0 for a token, else a failure with its reason. */
	public void binding(String token) {
		final int result;
		final String message;
		if (token == null || token.trim().length() == 0) {
			result = -1;
			message = "token is empty";
		} else {
			result = 0;
			message = "";
		}
		final LvieListener current = listener;
		mainHandler.post(new Runnable() {
			public void run() {
				current.onBindingResp(result, message);
			}
		});
	}

	public void setNickname(String nickname, boolean isUpdate) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	/** Asks the game for the player's balance: the answer comes as msgWhat to handler. */
	public void getBalance(Handler handler, int msgWhat) {
		listener.onGetCurrencyBalanceInfo(handler, msgWhat);
	}
}
