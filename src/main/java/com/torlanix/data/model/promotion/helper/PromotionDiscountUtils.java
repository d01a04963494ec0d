/*
 * Pure checks on millisecond values with one day as the limit; the caller passes the current time,
 * so the same inputs always give the same answer.
 */
package com.torlanix.data.model.promotion.helper;

import java.util.concurrent.TimeUnit;

/**
 * Time checks of the promotion list's tags ("ending soon", "new").
 */
public final class PromotionDiscountUtils {

    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private PromotionDiscountUtils() {
    }

    /** Whether the promotion ends within the next 24 hours and has not ended yet. */
    public static boolean isEndTimeLessThan24hours(long now, long endTime) {
        // With now at 0, an end at 3,600,000 gives true, an end at exactly 86,400,000 gives false
        // and an end before now gives false.
        return endTime >= now && endTime - now < DAY_MILLIS;
    }

    /** Whether the promotion started within the last 24 hours. */
    public static boolean isStartTimeLessThan24hours(long now, long startTime) {
        return startTime <= now && now - startTime < DAY_MILLIS;
    }
}
