/*
 * Singleton that keeps the auth and uauth cookie values in the app's shared preference file and
 * writes each change synchronously with commit. The getters return null for a cookie that was
 * never set.
 */
package com.torlanix;

import android.content.Context;
import android.content.SharedPreferences;

public final class CookieStore {

    private static CookieStore instance;

    SharedPreferences prefs;

    /**
     * Synchronized so that concurrent first callers share one instance, and it keeps the
     * application context rather than the caller's.
     */
    public synchronized static CookieStore getInstance(Context context) {
        if (instance == null)
            instance = new CookieStore(context.getApplicationContext());

        return instance;
    }

    private CookieStore(Context context) {

        prefs = context.getSharedPreferences(
                "com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public final String getUAuthCookie() {
        return prefs
                .getString("com.torlanix.cookie.uauth", null);
    }

    public final String getAuthCookie() {
        return prefs
                .getString("com.torlanix.cookie.auth", null);
    }

    public final void setAuthCookie(String value) {
        prefs.edit().putString("com.torlanix.cookie.auth", value).commit();
    }

    public final void setUauth(String value) {
        prefs.edit().putString("com.torlanix.cookie.uauth", value).commit();
    }

    /**
     * Only the auth cookie is removed, and the uauth value stays.
     */
    public final void clearAuthCookie() {
        prefs.edit().remove("com.torlanix.cookie.auth").commit();
    }
}
