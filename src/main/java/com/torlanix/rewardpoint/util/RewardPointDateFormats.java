/*
 * Returns the two fixed date patterns of the reward point screens from a class that cannot be
 * instantiated.
 */
package com.torlanix.rewardpoint.util;

/**
 * Date patterns of the reward point screens.
 */
public final class RewardPointDateFormats {

    private RewardPointDateFormats() {
    }

    /** Day only, as the activity period is shown. */
    public static String getDateFormat() {
        return "yyyy/MM/dd";
    }

    /** Day and time, as the gift exchange deadline is shown. */
    public static String getDateTimeFormat() {
        return "yyyy/MM/dd HH:mm";
    }
}
