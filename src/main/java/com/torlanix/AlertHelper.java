/*
 * Shows one plain dialog over the activity it was given.
 */
package com.torlanix;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the shop's messages to the user in a dialog over an activity.
 */
public final class AlertHelper {

    private final Activity activity;

    public AlertHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the message with an OK button; nothing when the activity is finishing or the message
     * is empty.
     */
    public void showMessage(String message) {
        // Nothing is shown over a finishing activity whose window is going away, or for a null or
        // empty message.
        if (activity.isFinishing() || message == null || message.isEmpty()) {
            return;
        }
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
