/*
 * Wraps the coupon of an unusable row by final reference, so the row can be bound from it.
 */
package com.torlanix.module.coupon.ui.use.online.data;

import com.torlanix.module.coupon.model.CouponModel;

/**
 * Row data of a coupon that cannot be used.
 */
public final class UnusableCouponData {
    public final CouponModel coupon;

    public UnusableCouponData(CouponModel coupon) {
        this.coupon = coupon;
    }
}
