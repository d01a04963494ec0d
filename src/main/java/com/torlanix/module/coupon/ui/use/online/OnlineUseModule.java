/*
 * Supplies a CouponCartService as a CouponCartServiceAdapter, building a new instance on every
 * call.
 */
package com.torlanix.module.coupon.ui.use.online;

import com.torlanix.module.coupon.service.CouponCartService;

/**
 * Provides the cart link of the online coupon use screen.
 */
public final class OnlineUseModule {

    public final CouponCartService provideCartService() {
        return new CouponCartServiceAdapter();
    }
}
