/*
 * Forwards the screen name unchanged to the shared shopping analytics tracker; keeps no state.
 */
package com.torlanix.module.coupon.service;

import com.torlanix.analytics.ShoppingAnalytics;

/**
 * Screen tracking of the coupon screens.
 */
public final class CouponAnalytics {

    public final void sendScreen(String screenName) {
        ShoppingAnalytics.trackScreen(screenName);
    }
}
