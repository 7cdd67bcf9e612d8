/*
 * An AlertDialog subclass that adds no behaviour of its own.
 */
package com.dallanex.huafubao.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 消息对话框
 */
public final class MessageDialog extends AlertDialog {

	public MessageDialog(Context context) {
		super(context);
	}
}
