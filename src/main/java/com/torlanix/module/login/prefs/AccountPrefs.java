/*
 * Keeps three account flags of the login in the preferences that LoginPreferenceHelper opens, each
 * under a fixed key. setAccountState writes all three in one edit. Each getter reads one flag back
 * and answers false when nothing was stored yet.
 */
package com.torlanix.module.login.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.module.login.preference.LoginPreferenceHelper;

/**
 * The login preferences with the state of the member's account: registered, phone verified, and
 * outside account bound to the phone number.
 */
public final class AccountPrefs extends LoginPreferenceHelper {

    private static final String KEY_REGISTERED = "com.torlanix.account.registered";
    private static final String KEY_VERIFIED = "com.torlanix.account.verified";
    private static final String KEY_BOUND = "com.torlanix.account.bound";

    /** The same preferences as {@link #preferences}. */
    public final SharedPreferences sharedPreferences;

    public AccountPrefs(Context context) {
        super(context);
        // Only an alias of the inherited field: both names reach the same preferences object, so
        // writes through either one are seen through the other.
        this.sharedPreferences = preferences;
    }

    /** Stores the account state after a login. */
    public void setAccountState(boolean registered, boolean verified, boolean bound) {
        // One edit with apply, so the three flags change together; the in-memory values update at
        // once and the disk write follows in the background.
        sharedPreferences.edit()
                .putBoolean(KEY_REGISTERED, registered)
                .putBoolean(KEY_VERIFIED, verified)
                .putBoolean(KEY_BOUND, bound)
                .apply();
    }

    public boolean isRegistered() {
        return sharedPreferences.getBoolean(KEY_REGISTERED, false);
    }

    public boolean isVerified() {
        return sharedPreferences.getBoolean(KEY_VERIFIED, false);
    }

    public boolean isBound() {
        return sharedPreferences.getBoolean(KEY_BOUND, false);
    }
}
