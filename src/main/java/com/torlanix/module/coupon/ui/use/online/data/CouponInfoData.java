/*
 * Holds a final reference to the coupon whose details the info panel shows; the coupon itself is
 * not copied.
 */
package com.torlanix.module.coupon.ui.use.online.data;

import com.torlanix.module.coupon.model.CouponModel;

/**
 * Data of the info panel under a coupon row (rule, maximum discount, end time).
 */
public final class CouponInfoData {
    public final CouponModel coupon;

    public CouponInfoData(CouponModel coupon) {
        this.coupon = coupon;
    }
}
