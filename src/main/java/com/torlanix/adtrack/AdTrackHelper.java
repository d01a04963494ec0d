/*
 * Stores one source string and the time it was saved, in a private preferences file. Every setter
 * goes through track, which overwrites both values in the same edit. The other methods are
 * aliases: three read the string, two test it for emptiness, and hasAdId tests only the age of the
 * stored time.
 */
package com.torlanix.adtrack;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps where the user came from (the "fr" code of an ad, a push message or a referral) for a day,
 * so an order placed in that time is credited to it.
 */
public final class AdTrackHelper {

    private static final String KEY_SOURCE = "AdTrackingHelper.source";
    private static final String KEY_TIME = "AdTrackingHelper.timekey";
    /**
     * Twenty-four hours in milliseconds, which is 86,400,000.
     */
    private static final long VALID_MILLIS = 24L * 60 * 60 * 1000;

    public final SharedPreferences preferences;

    public AdTrackHelper(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.adtracking", Context.MODE_PRIVATE);
    }

    /** Stores the source with the current time. */
    public void track(String source) {
        preferences.edit().putString(KEY_SOURCE, source).putLong(KEY_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Both setters behave exactly like track: they replace the source and restart the one-day
     * window.
     */
    public void setTraceSource(String source) {
        track(source);
    }

    public void setSource(String source) {
        track(source);
    }

    public String getTraceSource() {
        return preferences.getString(KEY_SOURCE, null);
    }

    /**
     * Both getters return the same stored string, or null when nothing has been stored.
     */
    public String getAdId() {
        return getTraceSource();
    }

    public String getFrCookie() {
        return getTraceSource();
    }

    public boolean hasTraceSource() {
        return !TextUtils.isEmpty(getTraceSource());
    }

    public boolean isAvailable() {
        return hasTraceSource();
    }

    /** True while the stored source is less than a day old. */
    public boolean isTraceSourceValid() {
        long time = preferences.getLong(KEY_TIME, -1L);
        // A time of -1 means nothing has been stored yet. Saved at t=1,000 and read at
        // t=86,401,000, the difference equals VALID_MILLIS exactly, so the source is no longer
        // valid.
        return time >= 0 && System.currentTimeMillis() - time < VALID_MILLIS;
    }

    public boolean hasAdId() {
        return isTraceSourceValid();
    }
}
