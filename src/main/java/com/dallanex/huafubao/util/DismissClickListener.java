package com.dallanex.huafubao.util;

import android.content.DialogInterface;

/**
 * Closes the dialog on any button press; "which" is ignored.
 */
final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
