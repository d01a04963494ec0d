/*
 * Injection interface that fills in a CouponListScreen's dependencies; its Builder takes no inputs
 * before build.
 */
package com.torlanix.module.coupon.ui.my;

import com.torlanix.module.coupon.ui.list.CouponListScreen;

/**
 * Graph of the member's coupon screen (the coupon list screen in its "mine" mode).
 */
public interface MyCouponComponent {

    void inject(CouponListScreen screen);

    interface Builder {
        MyCouponComponent build();
    }
}
