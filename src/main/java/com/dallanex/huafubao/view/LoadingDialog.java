/*
 * A progress dialog whose show overload sets the message, cancelability and cancel listener before
 * showing, so each call replaces what the previous call set.
 */
package com.dallanex.huafubao.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 加载中对话框
 */
public final class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public final void show(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		setMessage(message);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		show();
	}
}
