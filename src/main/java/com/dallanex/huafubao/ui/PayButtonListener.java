/*
 * Sends the billing SMS through the owning LxBillingActivity when the button is clicked.
 */
package com.dallanex.huafubao.ui;

import android.view.View;

/**
 * 支付按钮：发送计费短信。
 */
final class PayButtonListener implements View.OnClickListener {
	final LxBillingActivity owner;

	PayButtonListener(LxBillingActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View v) {
		owner.sendPaySms();
	}
}
