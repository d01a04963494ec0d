/*
 * Opens the app-private shared preferences file named after the coupon package; every instance
 * reads the same persisted file.
 */
package com.torlanix.module.coupon.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The coupon module's preferences (for example a code typed in before login).
 */
public final class CouponPreferenceHolder {

    public final SharedPreferences sharedPreferences;

    public CouponPreferenceHolder(Context context) {
        sharedPreferences = context.getSharedPreferences("com.torlanix.module.coupon", Context.MODE_PRIVATE);
    }
}
