/*
 * Carries the data for an e-coupon summary row: the coupon, a count and a discount amount. It
 * reports a fixed view type and an item spacing of 14sp, converted to pixels with the app's
 * display metrics.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.AppGlobals;
import com.torlanix.cart.QuantityRange;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.module.base.ui.DimensionUtils;

public final class ECouponSummaryItem implements QuantityRange {
    int count;

    double discount;

    ECouponCouponDetail coupon;

    private int viewType;

    public ECouponSummaryItem(int count, ECouponCouponDetail coupon, double discount) {
        this.count = count;
        this.coupon = coupon;
        this.discount = discount;
        // Every instance gets the same view type, and there is no way to change it after
        // construction.
        this.viewType = 10011;
    }

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    @Override
    public final int getItemSpacing() {
        // Recomputed on each call from the app-wide resources, so it follows the current display
        // metrics.
        return DimensionUtils.spToPx(14.0F, AppGlobals.getResources().getDisplayMetrics());
    }
}
