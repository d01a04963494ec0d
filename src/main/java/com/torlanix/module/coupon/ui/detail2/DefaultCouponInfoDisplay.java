/*
 * Fills a collected coupon's detail rows by calling the detail view's show methods in a fixed
 * order. The period row is titled with the valid-period string.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.view.View;

import com.torlanix.module.coupon.R;

/**
 * Rows of a coupon that is collected: name, collect period, use period, where it can be used,
 * the limit, the description and the use rule.
 */
public final class DefaultCouponInfoDisplay implements CouponInfoDisplay {
    private final CouponDetailView view;

    public DefaultCouponInfoDisplay(CouponDetailView view) {
        this.view = view;
    }

    @Override
    public final void display(View contentView) {
        view.showName();
        view.showValidPeriod(view.getContext().getString(R.string.detail_item_title_valid_period));
        view.showUsePeriod();
        view.showUsablePlace();
        view.showLimitation();
        view.showDescription();
        view.showUseRule();
        // Called last, once every row is filled, with the content view passed in.
        view.showOnly(contentView);
    }
}
