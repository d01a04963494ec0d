/*
 * Turns a time gap into a clock string; formatCountdown only forwards to the static format.
 */
package com.torlanix.module.coupon.ui.detail;

import java.util.Locale;

/**
 * Formats the time left until an end time as "HH:mm:ss"; a passed end time gives "00:00:00".
 */
public final class CountdownFormatter {

    public static String format(long endTimeMillis, long nowMillis) {
        // The gap is truncated to whole seconds and negatives clamp to zero; hours do not wrap, so
        // 90,000 s gives "25:00:00", and 3,725,500 ms gives "01:02:05".
        long seconds = Math.max(0L, (endTimeMillis - nowMillis) / 1000L);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, (seconds / 60L) % 60L, seconds % 60L);
    }

    public final String formatCountdown(long endTimeMillis, long nowMillis) {
        return format(endTimeMillis, nowMillis);
    }
}
