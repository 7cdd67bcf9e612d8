/*
 * Stand-in for the Sina Weibo Android SDK's sign-in listener, which is not in this project.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	/** values: access_token, expires_in, screen_name */
	void onComplete(Bundle values);

	void onCancel();
}
