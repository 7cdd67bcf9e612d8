/*
 * Calls sendPaySms on the owning LxBillingActivity again when the dialog button is pressed.
 */
package com.dallanex.huafubao.ui;

import android.content.DialogInterface;

/**
 * 允许短信权限后重新发送计费短信。
 */
final class PermissionConfirmListener implements DialogInterface.OnClickListener {
	final LxBillingActivity owner;

	PermissionConfirmListener(LxBillingActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.sendPaySms();
	}
}
