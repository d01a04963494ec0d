/*
 * Entry that wraps one pickable coupon by final reference; its class, not a flag, marks it as
 * usable.
 */
package com.torlanix.module.coupon.ui.use.online.listitem;

import com.torlanix.module.coupon.model.CouponModel;

/**
 * A coupon the shopper can pick for the order.
 */
public final class UsableCouponItem extends CouponOnlineUseItem {
    public final CouponModel coupon;

    public UsableCouponItem(CouponModel coupon) {
        this.coupon = coupon;
    }
}
