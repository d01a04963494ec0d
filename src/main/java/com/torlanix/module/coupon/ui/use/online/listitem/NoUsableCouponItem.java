package com.torlanix.module.coupon.ui.use.online.listitem;

/**
 * Placeholder row when none of the member's coupons can be used for the order.
 */
public final class NoUsableCouponItem extends CouponOnlineUseItem {
}
