/*
 * Shows a single-button alert built from the given texts; a blank title or message is left off,
 * and a blank button label falls back to the R.string.ok resource.
 */
package com.torlanix.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torlanix.R;

public final class DialogHelper {

    public static void showAlertDialog(Context context,
                                       String title,
                                       String message,
                                       String positiveMsg,
                                       DialogInterface.OnClickListener okListener,
                                       String negativeMsg,
                                       DialogInterface.OnClickListener cancelListener,
                                       DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!StringUtils.isBlank(title)) {
            builder.setTitle(title);
        }
        if (!StringUtils.isBlank(message)) {
            builder.setMessage(message);
        }

        if (StringUtils.isBlank(positiveMsg)) {
            positiveMsg = context.getString(R.string.ok);
        }
        builder.setPositiveButton(positiveMsg, okListener);

        // Not cancelable, so back presses and outside taps don't close it; only the positive
        // button does.
        builder.setCancelable(false);

        builder.show();
    }
}
