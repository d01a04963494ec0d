package com.torlanix.module.coupon.service;

/**
 * Handed to the coupon views that show messages; one is made per injection.
 */
public final class CouponMsgManager {
}
