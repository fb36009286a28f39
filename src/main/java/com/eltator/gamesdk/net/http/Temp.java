/*
 * Tracks a single loading dialog so that showing a new one first closes the one before it.
 */
package com.eltator.gamesdk.net.http;

import android.app.Dialog;

/**
 * The loading dialog shown while an eltator request runs.
 */
public class Temp {
    private static Dialog sLoadingDialog;

    public static void showDialogForLoading(Dialog dialog) {
        // Only one dialog is tracked, so the previous one is dismissed before it is replaced.
        cancelDialogForLoading();
        sLoadingDialog = dialog;
        dialog.show();
    }

    public static void cancelDialogForLoading() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.dismiss();
        }
        sLoadingDialog = null;
    }
}
