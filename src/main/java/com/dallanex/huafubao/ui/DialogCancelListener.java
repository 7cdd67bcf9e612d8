/*
 * Ends the payment on the owning LxBillingActivity when the dialog is cancelled, for example with
 * the back key.
 */
package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

/**
 * 对话框取消：结束支付。
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final LxBillingActivity owner;

	DialogCancelListener(LxBillingActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.finishPayment();
	}
}
