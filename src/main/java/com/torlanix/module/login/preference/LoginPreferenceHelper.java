/*
 * Reads and writes the login type, stored under its enum name in a private SharedPreferences file.
 * It decides logged-in state from that type together with the auth cookie in CookieStore. The
 * Facebook and outside-account checks build on isLoggedIn, so both need the cookie as well as the
 * type.
 */
package com.torlanix.module.login.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.CookieStore;
import com.torlanix.module.base.model.LoginType;

/**
 * The login preferences: how the member logged in, and the member's phone number and country
 * code. A member counts as logged in while the shop's auth cookie is kept.
 */
public class LoginPreferenceHelper {

    static final String PREFS_NAME = "com.torlanix.login.preference";
    private static final String KEY_LOGIN_TYPE = "com.torlanix.login.type";

    private final Context context;
    public final SharedPreferences preferences;

    public LoginPreferenceHelper(Context context) {
        // The application context is kept, so the helper holds no activity.
        this.context = context.getApplicationContext();
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setLoginType(LoginType type) {
        // apply writes to disk in the background, while reads from these preferences see the new
        // value at once.
        preferences.edit().putString(KEY_LOGIN_TYPE, type.name()).apply();
    }

    /** None when nothing is stored. */
    public LoginType getLoginType() {
        try {
            // A stored name that matches no enum value throws IllegalArgumentException, which the
            // catch turns into None.
            return LoginType.valueOf(preferences.getString(KEY_LOGIN_TYPE, LoginType.None.name()));
        } catch (IllegalArgumentException e) {
            return LoginType.None;
        }
    }

    public boolean isLoggedIn() {
        // Both must hold, a stored type other than None and a non-null auth cookie; for example,
        // Facebook with no cookie is not logged in.
        return getLoginType() != LoginType.None && CookieStore.getInstance(context).getAuthCookie() != null;
    }

    public boolean isFacebookLoggedIn() {
        return isLoggedIn() && getLoginType() == LoginType.Facebook;
    }

    public boolean isThirdPartyLoggedIn() {
        return isLoggedIn() && getLoginType() == LoginType.ThirdParty;
    }
}
