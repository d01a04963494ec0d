/*
 * Wraps the started screen's extras, or an empty Bundle when they are null, and reads From from
 * them.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of the offline coupon use screen: CouponId and CouponSlaveId (int) and From (String),
 * under keys prefixed with this class's name.
 */
public final class CouponOfflineUseArgumentProvider {

    public final Bundle bundle;

    public CouponOfflineUseArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    public final String getFrom() {
        // Returns the empty string, not null, when From was never put.
        return bundle.getString("com.torlanix.module.base.navigator.argument.provider.CouponOfflineUseArgumentProvider.From", "");
    }

    /** Collects the extras for opening the screen. */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
