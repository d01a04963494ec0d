/*
 * Callback taking the tapped card's Coupon.
 */
package com.torlanix.module.coupon.ui.ticket;

import com.torlanix.module.coupon.model.Coupon;

/**
 * Told when a coupon card is tapped.
 */
public interface CouponClickListener {
    void onCouponClick(Coupon coupon);
}
