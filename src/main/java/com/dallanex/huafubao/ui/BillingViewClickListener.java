/*
 * Sends the billing SMS through the owning LxBillingActivity when its view is clicked.
 */
package com.dallanex.huafubao.ui;

import android.view.View;

/**
 * 计费界面点击：发送计费短信。
 */
final class BillingViewClickListener implements View.OnClickListener {
	final LxBillingActivity owner;

	BillingViewClickListener(LxBillingActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(View v) {
		owner.sendPaySms();
	}
}
