/*
 * Stand-in for the Yunva live SDK's screen on/off receiver (the outside live-room SDK, not
 * available here): it keeps whether the screen is on.
 */
package com.yunva.live.sdk.interfaces.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YunvaScreenReceiver extends BroadcastReceiver {

	private boolean screenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			screenOn = false;
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			screenOn = true;
		}
	}
}
