/*
 * Implementers show the dialog that closes a coupon exchange.
 */
package com.torlanix.coupon;

/**
 * Told when the time to show a redeemed coupon at the counter is over.
 */
public interface CouponExchangeCallback {

    void showExchangeDoneDialog();
}
