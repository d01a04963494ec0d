/*
 * Keeps one process-wide settings object over a private preferences file and caches the
 * third-party login flag in memory. Each set updates the cache and writes the value through to
 * preferences. The first get reads preferences, defaulting to false, and later gets return the
 * cached value without reading the file again.
 */
package com.torlanix.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App 設定
 */
public class AppSettings {

    private static AppSettings instance;

    /**
     * The inner null check inside the lock stops two threads that both passed the outer check from
     * each building an instance. Only the first caller's context is ever used.
     */
    public static AppSettings getInstance(Context context) {
        if (AppSettings.instance == null) {
            synchronized (AppSettings.class) {
                if (AppSettings.instance == null) {
                    AppSettings.instance = new AppSettings(context);
                }
            }
        }
        return AppSettings.instance;
    }

    private SharedPreferences preferences;

    private Boolean useThirdPartyLogin;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.appSetting", Context.MODE_PRIVATE);
    }

    public final void setUseThirdPartyLogin(boolean isUseThirdPartyLogin) {
        useThirdPartyLogin = isUseThirdPartyLogin;
        preferences.edit().putBoolean("IS_USE_THIRD_PARTY_LOGIN", useThirdPartyLogin).apply();
    }

    /**
     * 是否使用第三方登入
     *
     * @return whether third party login is used
     */
    public final boolean isUseThirdPartyLogin() {
        if (this.useThirdPartyLogin == null) {
            this.useThirdPartyLogin = preferences.getBoolean("IS_USE_THIRD_PARTY_LOGIN", false);
        }
        return this.useThirdPartyLogin;
    }

}
