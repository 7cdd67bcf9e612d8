/*
 * Stand-in for the Sina Weibo Android SDK's single sign-on, which is not in this project. authorize
 * shows a sign-in dialog for a local account: signing in with a name hands back that name and an
 * access token made from the app key, the name and the time; cancel (or no name) reports onCancel.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
	private static final long EXPIRES_IN = 30L * 24 * 3600;
	private final Activity activity;
	private final Weibo weibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	public void authorize(final WeiboAuthListener listener) {
		final EditText account = new EditText(activity);
		account.setHint("微博帐号");
		new AlertDialog.Builder(activity)
			.setTitle("新浪微博登录")
			.setView(account)
			.setPositiveButton("登录", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String name = account.getText().toString().trim();
					if (name.length() == 0) {
						listener.onCancel();
						return;
					}
					Bundle values = new Bundle();
					values.putString("access_token", hex(weibo.getAppKey() + ":" + name + ":" + System.currentTimeMillis()));
					values.putString("expires_in", String.valueOf(EXPIRES_IN));
					values.putString("screen_name", name);
					listener.onComplete(values);
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onCancel();
				}
			})
			.setCancelable(false)
			.show();
	}

	private static String hex(String text) {
		return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "");
	}
}
