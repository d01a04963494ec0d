/*
 * Adds taking a coupon to the inherited login check, so a card of a takeable coupon can ask the
 * screen to collect it.
 */
package com.torlanix.module.coupon.ui.list;

import com.torlanix.module.coupon.model.Coupon;

/**
 * Contract of the cards of coupons that can be taken with the list screen.
 */
public interface CouponListContract2 {

    interface Presenter extends CouponListContract.Presenter {
        /** Collects the coupon for the member (after login when logged out). */
        void takeCoupon(Coupon coupon);
    }
}
