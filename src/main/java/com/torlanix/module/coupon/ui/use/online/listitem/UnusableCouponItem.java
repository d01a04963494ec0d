/*
 * Entry that wraps one unusable coupon by final reference; its class alone tells it apart from
 * usable entries.
 */
package com.torlanix.module.coupon.ui.use.online.listitem;

import com.torlanix.module.coupon.model.CouponModel;

/**
 * A coupon of the member that cannot be used for this order.
 */
public final class UnusableCouponItem extends CouponOnlineUseItem {
    public final CouponModel coupon;

    public UnusableCouponItem(CouponModel coupon) {
        this.coupon = coupon;
    }
}
