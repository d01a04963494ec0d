/*
 * Reads the loyalty-point flag from a preferences file whose name matches the one QaServerPrefs
 * opens. An unset flag defaults to AppConfig's isReleaseBuild() value, and a null context leaves
 * preferences null so the answer is false.
 */
package com.torlanix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.module.config.AppConfig;

public final class LoyaltyPointSettings {

    public SharedPreferences preferences;

    public LoyaltyPointSettings(Context context) {
        if (context != null) {
            this.preferences = context.getSharedPreferences("com.torlanix.pref.key.qa.server.setting", Context.MODE_PRIVATE);
        }
    }

    public boolean isLoyaltyPointEnabled() {
        if (this.preferences != null) {
            return this.preferences.getBoolean("com.torlanix.loyalty.point_setting", AppConfig.getInstance().isReleaseBuild());
        }
        return false;
    }
}
