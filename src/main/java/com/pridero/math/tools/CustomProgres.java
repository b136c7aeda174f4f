/*
 * Holds at most one ProgressDialog in a static field, so only one waiting dialog exists at a time.
 */
package com.pridero.math.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The one waiting dialog of the app ("查询中", "绑定中"): show replaces it, dismissProgress closes it.
 */
public class CustomProgres {
    private static ProgressDialog dialog;

    public static void show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // The previous dialog is closed and dropped first, so show can be called repeatedly
        // without stacking dialogs.
        dismissProgress();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
    }
}
