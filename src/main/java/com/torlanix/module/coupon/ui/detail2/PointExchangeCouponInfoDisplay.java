/*
 * Calls the same show steps in the same order as the default display. Only the period row's title
 * differs: it uses the exchange-period string. The content view is shown last.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.view.View;

import com.torlanix.module.coupon.R;

/**
 * Rows of a coupon exchanged for points: the exchange period takes the place of the collect
 * period.
 */
public final class PointExchangeCouponInfoDisplay implements CouponInfoDisplay {
    private final CouponDetailView view;

    public PointExchangeCouponInfoDisplay(CouponDetailView view) {
        this.view = view;
    }

    @Override
    public final void display(View contentView) {
        view.showName();
        view.showValidPeriod(view.getContext().getString(R.string.detail_item_title_exchange_period));
        view.showUsePeriod();
        view.showUsablePlace();
        view.showLimitation();
        view.showDescription();
        view.showUseRule();
        view.showOnly(contentView);
    }
}
