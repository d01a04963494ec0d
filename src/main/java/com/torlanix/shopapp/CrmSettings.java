/*
 * Reads the CRM on/off flag from a private app-wide preferences file; the flag reads as off when
 * it was never written.
 */
package com.torlanix.shopapp;

import android.content.SharedPreferences;

import com.torlanix.AppGlobals;

public final class CrmSettings {
    public static boolean isCrmEnabled() {
        return getPreferences().getBoolean("com.torlanix.shopapp.iscrmenabled", false);
    }

    public static SharedPreferences getPreferences() {
        return AppGlobals.appContext.getSharedPreferences("com.torlanix.shopapp.ShopContractSettingUtils", 0);
    }
}
