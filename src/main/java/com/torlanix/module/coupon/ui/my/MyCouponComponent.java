package com.torlanix.module.coupon.ui.my;

/**
 * Graph of the member's coupon screen.
 */
public interface MyCouponComponent {

    interface Builder {
        MyCouponComponent build();
    }
}
