/*
 * Wraps the extras the screen was started with. Null extras become an empty Bundle, so reads never
 * meet null. The Builder only holds an empty Bundle to fill.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of the coupon detail screen: CouponId (int) and From (String), under keys prefixed with
 * this class's name.
 */
public final class CouponDetailArgumentProvider {

    public final Bundle bundle;

    public CouponDetailArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    /** Collects the extras for opening the screen. */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
