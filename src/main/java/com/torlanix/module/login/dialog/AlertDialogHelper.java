/*
 * Builds and shows Android alert dialogs that cannot be cancelled. The three short helpers take
 * their button captions from string resources and all pass through showDialog. showDialog leaves
 * out a blank title or message and adds a button only when that button has a click listener, so a
 * null listener means no button.
 */
package com.torlanix.module.login.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torlanix.R;
import com.torlanix.navigation.StringUtils;

public final class AlertDialogHelper {

    /**
     * Shows two buttons captioned with the forgot-password yes and no strings; yesClick is the
     * positive button and noClick the negative one.
     */
    public static void showYesNoDialog(Context context, String title, String message,
        DialogInterface.OnClickListener yesClick, DialogInterface.OnClickListener noClick) {
        showDialog(context, title, message, context.getString(R.string.login_password_forget_passwd_yes),
                yesClick, context.getString(R.string.login_password_forget_passwd_no), noClick, null);
    }

    public static void showConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener confirmClick, DialogInterface.OnClickListener cancelClick) {
        showDialog(context, title, message, context.getString(R.string.login_process_confirm),
                confirmClick, context.getString(R.string.login_process_cancel), cancelClick, null);
    }

    /**
     * Shows one OK button and no title. The cancel listener passed on is null, so no negative
     * button is added, and a null clickListener is replaced by one that dismisses the dialog.
     */
    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener clickListener) {
        showDialog(context, "", message, context.getString(R.string.ok),
                clickListener != null ? clickListener : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "", null, null);
    }

    public static void showDialog(Context context, String title, String message,
            String confirmText, DialogInterface.OnClickListener confirmClick,
            String cancelText, DialogInterface.OnClickListener cancelClick,
            DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!StringUtils.isBlank(title)) {
            builder.setTitle(title);
        }

        if (!StringUtils.isBlank(message)) {
            builder.setMessage(message);
        }

        if (confirmClick != null) {
            String text = StringUtils.isBlank(confirmText) ? context.getString(R.string.ok) : confirmText;
            builder.setPositiveButton(text, confirmClick);
        }

        if (cancelClick != null) {
            String text = StringUtils.isBlank(cancelText) ? context.getString(R.string.cancel) : cancelText;
            builder.setNegativeButton(text, cancelClick);
        }

        // Because cancelable is false, the back key and touches outside do not close the dialog,
        // so the user can only close it with a button; a dialog given no listeners has no buttons
        // at all.
        builder.setCancelable(false);
        builder.show();
    }
}
