/*
 * Pairs a usable coupon with its checked flag. Both fields are final, so a change of selection
 * needs a new instance rather than a mutation.
 */
package com.torlanix.module.coupon.ui.use.online.data;

import com.torlanix.module.coupon.model.CouponModel;

/**
 * Row data of a usable coupon and whether it is the one picked.
 */
public final class UsableCouponData {
    public final CouponModel coupon;
    public final boolean isChecked;

    public UsableCouponData(CouponModel coupon, boolean isChecked) {
        this.coupon = coupon;
        this.isChecked = isChecked;
    }
}
