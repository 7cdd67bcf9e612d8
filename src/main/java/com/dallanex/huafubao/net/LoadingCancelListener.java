package com.dallanex.huafubao.net;

import android.content.DialogInterface;

/**
 * Cancel listener for the loading dialog that cancels requests by the owner handler's context.
 */
final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final LoadingResponseHandler owner;

    LoadingCancelListener(LoadingResponseHandler handler)
    {
        owner = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        RequestClient.cancelRequests(owner.context);
    }
}
