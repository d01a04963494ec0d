/*
 * Keeps the view and the code typed when the dialog was built. On a click it resubmits that code
 * through the view's presenter field, whichever button was pressed.
 */
package com.torlanix.module.coupon.ui.keyin;

import android.content.DialogInterface;

/**
 * OK of the login prompt shown when a code is typed in logged out: hands the code to the
 * presenter, which keeps it and opens login.
 */
final class LoginClickListener implements DialogInterface.OnClickListener {
    private final CouponKeyinView view;
    private final String code;

    LoginClickListener(CouponKeyinView view, String code) {
        this.view = view;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        view.presenter.submitCode(code);
    }
}
