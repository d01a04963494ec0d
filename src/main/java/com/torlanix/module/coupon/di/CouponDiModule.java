package com.torlanix.module.coupon.di;

/**
 * Module of the coupon graph; its factories provide the shop id, app version, context,
 * preferences, registration and message manager.
 */
public final class CouponDiModule {
}
