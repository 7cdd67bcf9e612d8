package com.dallanex.huafubao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Dialog factories. Each returns null without showing anything when the context is a finishing
 * Activity.
 */
public final class DialogHelper {

    /**
     * Shared listener that only dismisses. It is also LoadingResponseHandler's default positive
     * action.
     */
    public static DialogInterface.OnClickListener dismissListener = new DismissClickListener();

    /**
     * Builds and shows a non-cancelable alert. A button is added only when its listener is
     * non-null, so default text alone does not create a button.
     */
    private static Dialog buildDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener)
    {
        Dialog dialog;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            dialog = null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Back press does not close it; the user has to press a button.
            builder.setCancelable(false);
            builder.setMessage(message).setTitle(title);
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = "确定";
            }
            if (positiveListener != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (TextUtils.isEmpty(negativeText)) {
                negativeText = "取消";
            }
            if (negativeListener != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            dialog = builder.create();
            dialog.show();
        }
        return dialog;
    }

    public static Dialog showConfirm(Context context, String message, DialogInterface.OnClickListener listener) {
        // The negative listener is null, so only the confirm button appears despite the "取消" text.
        return buildDialog(context, "支付提示", message, "确定", listener, "取消", null);
    }

    /**
     * Unlike buildDialog, this one is cancelable and always has both buttons. The negative button
     * just closes the dialog with no callback.
     */
    public static Dialog showCustomDialog(Context context, String buttonText, String message, DialogInterface.OnClickListener listener) {
        Dialog dialog;
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            dialog = null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message).setTitle("支付提示");
            builder.setPositiveButton(buttonText, listener);
            builder.setNegativeButton("取消", null);
            dialog = builder.create();
            dialog.show();
        }
        return dialog;
    }

    public static Dialog showPositiveDialog(Context context, String message, String positiveText, DialogInterface.OnClickListener listener)
    {
        // The negative listener is null, so this shows a single positive button.
        return buildDialog(context, "支付提示", message, positiveText, listener, "取消", null);
    }

    /**
     * Non-cancelable progress dialog; the caller must keep the returned dialog and dismiss it.
     */
    public static Dialog showProgress(Context context, String message)
    {
        if ((context instanceof Activity)) {
            Activity activity = (Activity)context;
            if (activity.isFinishing())
                return null;
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("支付提示");
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(null);
        progressDialog.show();
        return progressDialog;
    }

    public static Dialog showTwoButtonDialog(Context context, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener)
    {
        return buildDialog(context, "支付提示", message, positiveText, positiveListener, negativeText, negativeListener);
    }
}
