/*
 * Forwards the sent and delivered broadcasts that CommonUtils.sendSms requests to one
 * SmsStatusListener, passing on the result code that SmsManager set.
 */
package com.dallanex.huafubao.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallanex.huafubao.util.CommonUtils;

/**
 * 接收短信发送/送达广播，交给 SmsStatusListener
 */
public final class SMSStatusReceiver extends BroadcastReceiver {
	private SmsStatusListener listener;

	public final void setStatusListener(SmsStatusListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before setStatusListener is called are dropped.
		if (listener == null) {
			return;
		}
		// The action decides which callback runs; any other action is ignored.
		if (CommonUtils.SMS_SENT_ACTION.equals(intent.getAction())) {
			listener.onSmsSent(getResultCode());
		} else if (CommonUtils.SMS_DELIVERED_ACTION.equals(intent.getAction())) {
			listener.onSmsDelivered(getResultCode());
		}
	}
}
