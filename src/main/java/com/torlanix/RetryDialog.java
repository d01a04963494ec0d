/*
 * Builds an alert dialog with a single positive button, but does not show it. Callers show it
 * through the dialog field, and onOk runs when that button is tapped.
 */
package com.torlanix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Tells the user that the app still cannot reach the shop; its button runs the given listener.
 */
public final class RetryDialog {

    public final AlertDialog dialog;

    public RetryDialog(Activity activity, DialogInterface.OnClickListener onOk) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.welcome_offline_message)
                .setPositiveButton(R.string.ok, onOk)
                .create();
    }
}
