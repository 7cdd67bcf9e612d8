/*
 * Stand-in for the Tencent (QQ) Open SDK's entry point, which is not in this project. login shows a
 * sign-in dialog for a local account: signing in with a name answers a JSONObject with an openid
 * made from the app id and the name and an access_token made from those and the time, and keeps the
 * name for UserInfo; cancel (or no name) reports onCancel.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static final long EXPIRES_IN = 90L * 24 * 3600;
	private final String appId;
	private String nickname;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** The signed-in account's name, null before a sign-in. */
	public String getNickname() {
		return nickname;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final EditText account = new EditText(activity);
		account.setHint("QQ帐号");
		new AlertDialog.Builder(activity)
			.setTitle("QQ登录")
			.setView(account)
			.setPositiveButton("登录", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String name = account.getText().toString().trim();
					if (name.length() == 0) {
						listener.onCancel();
						return;
					}
					JSONObject response = new JSONObject();
					try {
						response.put("ret", 0);
						response.put("openid", hex(appId + ":" + name).toUpperCase());
						response.put("access_token", hex(appId + ":" + name + ":" + System.currentTimeMillis()).toUpperCase());
						response.put("expires_in", EXPIRES_IN);
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
					nickname = name;
					listener.onComplete(response);
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onCancel();
				}
			})
			.setCancelable(false)
			.show();
		return 0;
	}

	private static String hex(String text) {
		return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "");
	}
}
