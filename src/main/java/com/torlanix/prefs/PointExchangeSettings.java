/*
 * Reads the point-exchange flag from its own preferences file. When the key was never stored, the
 * default is AppConfig's isFbLoginEnabled() value. When the context was null, preferences stays
 * null and the method returns false.
 */
package com.torlanix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.module.config.AppConfig;

/**
 * 點數兌換
 */
public final class PointExchangeSettings {

    public SharedPreferences preferences;

    public PointExchangeSettings(Context context) {
        if (context != null) {
            this.preferences = context.getSharedPreferences("com.torlanix.pref.key.coupon.point.exchange.setting", Context.MODE_PRIVATE);
        }
    }

    public boolean isPointExchangeEnabled() {
        if (this.preferences != null) {
            return this.preferences.getBoolean("com.torlanix.coupon.point_exchange_setting", AppConfig.getInstance().isFbLoginEnabled());
        }
        return false;
    }

}
