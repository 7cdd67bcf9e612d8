/*
 * Ends the payment on the owning LxBillingActivity when the dialog button is pressed.
 */
package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

/**
 * 放弃交易：结束支付。
 */
final class CancelPayListener implements DialogInterface.OnClickListener {
	final LxBillingActivity owner;

	CancelPayListener(LxBillingActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.finishPayment();
	}
}
