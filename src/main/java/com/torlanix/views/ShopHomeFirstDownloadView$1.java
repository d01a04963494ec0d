package com.torlanix.views;

import android.content.DialogInterface;

/**
 * Right button of the first-download dialog: runs the view's action (opens the coupon).
 */
public final class ShopHomeFirstDownloadView$1 implements DialogInterface.OnClickListener {
    final ShopHomeFirstDownloadView view;

    public ShopHomeFirstDownloadView$1(ShopHomeFirstDownloadView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        view.actionListener.onAction();
        dialog.dismiss();
    }
}
