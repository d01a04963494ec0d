/*
 * Keeps one timestamp in private SharedPreferences and reports whether more than a day has passed
 * since it was last set.
 */
package com.torlanix.o2oshop;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Decides when the shop's LBS locations are fetched again instead of reusing the stored geofences.
 */
public final class O2OConvenient {

    private static final String PREFS_NAME = "com.torlanix.o2oshop.lbs";
    private static final String KEY_LAST_FETCH = "last_fetch_time";
    private static final long REFRESH_INTERVAL = TimeUnit.DAYS.toMillis(1);

    /**
     * True when the locations were never fetched or were fetched more than a day ago; a true result
     * records now as the fetch time.
     */
    public boolean isChanged(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long lastFetch = prefs.getLong(KEY_LAST_FETCH, 0L);
        // The test is strictly greater than a day: a fetch 25 hours ago gives true and stores now,
        // while 23 hours or exactly 24 gives false and keeps the old time. Because a true result
        // stores now, a second call right after it returns false.
        if (lastFetch == 0L || now - lastFetch > REFRESH_INTERVAL) {
            prefs.edit().putLong(KEY_LAST_FETCH, now).apply();
            return true;
        }
        return false;
    }
}
