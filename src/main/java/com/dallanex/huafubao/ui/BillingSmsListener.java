/*
 * Ends the billing screen's payment when the billing SMS's sent broadcast arrives; delivery
 * reports do nothing.
 */
package com.dallanex.huafubao.ui;

import android.app.Activity;

import com.dallanex.huafubao.receivers.SmsStatusListener;

/**
 * 计费短信发送结果：停止超时检测；发送成功即支付成功，失败按支付失败结束。
 */
final class BillingSmsListener implements SmsStatusListener {
	final LxBillingActivity owner;

	BillingSmsListener(LxBillingActivity activity) {
		owner = activity;
	}

	@Override
	public final void onSmsSent(int resultCode) {
		// Cancelling first stops PayTimeoutRunnable from ending the payment a second time.
		owner.timeoutHandler.removeCallbacks(owner.timeoutTask);
		// Any code other than RESULT_OK leaves paySuccess unchanged.
		if (resultCode == Activity.RESULT_OK) {
			owner.paySuccess = true;
		}
		owner.finishPayment();
	}

	@Override
	public final void onSmsDelivered(int resultCode) {
	}
}
