/*
 * Ends the payment as failed when it runs while the billing screen is visible; otherwise it does
 * nothing.
 */
package com.dallanex.huafubao.ui;

/**
 * 计费短信发送超时：界面仍在前台时按支付失败结束。
 */
final class PayTimeoutRunnable implements Runnable {
	final LxBillingActivity owner;

	PayTimeoutRunnable(LxBillingActivity activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		if (owner.visible) {
			owner.paySuccess = false;
			owner.finishPayment();
		}
	}
}
