/*
 * Lets a card ask the list screen whether the member is logged in.
 */
package com.torlanix.module.coupon.ui.list;

/**
 * Contract of the coupon cards with the list screen that holds them.
 */
public interface CouponListContract {

    interface Presenter {
        boolean isLoggedIn();
    }
}
