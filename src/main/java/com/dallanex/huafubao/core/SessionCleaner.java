/*
 * Removes the five order keys that CommonUtils.bindPayParams stores and leaves other saved values,
 * such as clientid, in place.
 */
package com.dallanex.huafubao.core;

import android.app.Activity;
import android.content.SharedPreferences;

import com.dallanex.huafubao.util.PrefsHelper;

/**
 * 清除 CommonUtils.bindPayParams 保存的会话数据
 */
public final class SessionCleaner {
	private static final String[] SESSION_KEYS = { "merid", "goodsid", "orderid", "amount", "merpriv" };

	private SessionCleaner() {
	}

	public static void clear(Activity activity) {
		PrefsHelper.init(activity);
		SharedPreferences.Editor ed = PrefsHelper.prefs.edit();
		for (String key : SESSION_KEYS) {
			ed.remove(key);
		}
		// commit writes synchronously, so the keys are gone when clear returns.
		ed.commit();
	}
}
