/*
 * Holds the inflated content view for the shop-home first-download dialog, together with its title
 * and subtitle TextViews, as public fields for the caller to fill. The two nested listeners go on
 * the dialog's buttons and act through the view they are given. One calls the view's
 * actionListener and then dismisses the dialog; the other only dismisses it.
 */
package com.torlanix.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;

public final class ShopHomeFirstDownloadView {

    public Activity activity;
    public View downloadView;
    public TextView titleView;
    public TextView subTitleView;
    /**
     * Must be assigned before the open-coupon button is pressed, because OpenCouponClickListener
     * calls it without a null check.
     */
    public ActionListener actionListener;

    public ShopHomeFirstDownloadView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the layout root's own layout parameters are not applied at
        // this point.
        this.downloadView = LayoutInflater.from(this.activity).inflate(
               R.layout.shop_home_first_download_view, null);
        this.titleView = (TextView) this.downloadView.findViewById(R.id.shop_home_dialog_title);
        this.subTitleView = (TextView) this.downloadView.findViewById(R.id.shop_home_dialog_sub_title);
    }

    public interface ActionListener {
        void onAction();
    }

    /**
     * Right button of the first-download dialog: runs the view's action (opens the coupon).
     */
    public static final class OpenCouponClickListener implements DialogInterface.OnClickListener {
        final ShopHomeFirstDownloadView view;

        public OpenCouponClickListener(ShopHomeFirstDownloadView view) {
            this.view = view;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            view.actionListener.onAction();
            dialog.dismiss();
        }
    }

    /**
     * Left button of the first-download dialog: closes it.
     */
    public static final class CloseClickListener implements DialogInterface.OnClickListener {
        final ShopHomeFirstDownloadView view;

        public CloseClickListener(ShopHomeFirstDownloadView view) {
            this.view = view;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
