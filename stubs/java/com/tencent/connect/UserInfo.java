/*
 * Stand-in for the Tencent (QQ) Open SDK's user-info request, which is not in this project. It
 * answers the signed-in account's name as "nickname", or onCancel when no one is signed in.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final Tencent tencent;

	public UserInfo(Context context, Tencent tencent) {
		this.tencent = tencent;
	}

	public void getUserInfo(IUiListener listener) {
		if (tencent.getNickname() == null) {
			listener.onCancel();
			return;
		}
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("nickname", tencent.getNickname());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(response);
	}
}
