/*
 * A card view that is refilled by bind with one Coupon.
 */
package com.torlanix.module.coupon.ui.ticket;

import com.torlanix.module.coupon.model.Coupon;

/**
 * A coupon card that shows one coupon at a time.
 */
public interface CouponTicket {
    void bind(Coupon coupon);
}
