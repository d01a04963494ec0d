/*
 * Shared by the error and end dialogs so that any of their buttons closes the whole page rather
 * than only the dialog.
 */
package com.torlanix.module.promotion.ui.v2;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * Button of the promotion page's error and end dialogs: closes the page and returns to the
 * previous one.
 */
final class BackToPreviousDialogListener implements DialogInterface.OnClickListener {

    private final PromotionDetailFragment fragment;

    BackToPreviousDialogListener(PromotionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button does the same.
        dialog.dismiss();
        // Null once the fragment is detached; in that case the dialog is only dismissed.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
