/*
 * Reads and writes boolean switches in the default shared preferences; the static read lets code
 * that holds only a SharedPreferences check a switch.
 */
package com.torlanix.notifysettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The notification switches ("pref_*" keys, on unless switched off) and the referee login flag,
 * kept in the app's default shared preferences.
 */
public final class PrefHelper {

    private static final String KEY_REFEREE_LOGIN_REQUIRED = "com.torlanix.referee.isRequireLogin";

    public final SharedPreferences prefs;

    public PrefHelper(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Whether the switch under key is on; a switch never set is on. */
    public static boolean isEnabled(String key, SharedPreferences prefs) {
        // The default true means a fresh install shows every switch on.
        return prefs.getBoolean(key, true);
    }

    /** Turns the switch under key over. */
    public void markEnabled(String key, SharedPreferences prefs) {
        // A toggle, not a setter, so callers compare with the wanted value first. apply changes
        // the value in memory at once and writes it to disk in the background, using the prefs
        // passed in rather than the field.
        prefs.edit().putBoolean(key, !isEnabled(key, prefs)).apply();
    }

    /** Writes the switch's current value to storage at once. */
    public void syncSetting(String key, SharedPreferences prefs) {
        // commit writes synchronously and stores true for a key that was never set, so the default
        // becomes an explicit value.
        prefs.edit().putBoolean(key, isEnabled(key, prefs)).commit();
    }

    public void setLoginRequired(boolean required) {
        prefs.edit().putBoolean(KEY_REFEREE_LOGIN_REQUIRED, required).apply();
    }

    public boolean isLoginRequired() {
        return prefs.getBoolean(KEY_REFEREE_LOGIN_REQUIRED, false);
    }
}
