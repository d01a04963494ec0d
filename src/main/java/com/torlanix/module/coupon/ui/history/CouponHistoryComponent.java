/*
 * Component exposing only a builder, with no inject method.
 */
package com.torlanix.module.coupon.ui.history;

/**
 * Graph of the used coupon history screen.
 */
public interface CouponHistoryComponent {

    interface Builder {
        CouponHistoryComponent build();
    }
}
