/*
 * Passed to CouponCartService.loadCart; CouponService uses it to push a coupon change.
 */
package com.torlanix.module.coupon.service;

/**
 * Told when the shopping cart has been fetched again.
 */
public interface CartLoadedCallback {
    void onLoaded();
}
