package com.torlanix.views;

import android.content.DialogInterface;

/**
 * Left button of the first-download dialog: closes it.
 */
public final class ShopHomeFirstDownloadView$2 implements DialogInterface.OnClickListener {
    final ShopHomeFirstDownloadView view;

    public ShopHomeFirstDownloadView$2(ShopHomeFirstDownloadView view) {
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
