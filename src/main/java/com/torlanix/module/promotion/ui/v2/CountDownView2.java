/*
 * Turns a remaining time into one of three row states and writes the time into four text boxes.
 * The caller first asks getCountDownType which state to show, and calls setRemainingTime only
 * while counting.
 */
package com.torlanix.module.promotion.ui.v2;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.promotion.ui.v2.viewholder.CountDownViewHolder;

import java.util.Locale;

/**
 * The day, hour, minute and second boxes of the promotion countdown, found in the countdown row.
 * getCountDownType tells which state a remaining time shows.
 */
public final class CountDownView2 {

    /** More than this many days left shows the date range instead of a countdown. */
    static final long COUNT_DOWN_MAX_DAYS = 3;

    private final TextView daysView;
    private final TextView hoursView;
    private final TextView minutesView;
    private final TextView secondsView;

    /**
     * The root must contain all four ids, or the later setText calls fail on a null view.
     */
    public CountDownView2(View root) {
        daysView = (TextView) root.findViewById(R.id.promote_count_down_days);
        hoursView = (TextView) root.findViewById(R.id.promote_count_down_hours);
        minutesView = (TextView) root.findViewById(R.id.promote_count_down_minutes);
        secondsView = (TextView) root.findViewById(R.id.promote_count_down_seconds);
    }

    /**
     * The finished test runs first, so zero time is FINISHED even though zero days is not over the
     * limit. Example: 0 days, 0 hours, 0 minutes, 5 seconds is COUNTING; 4 days is DATE_RANGE
     * because 4 > 3; exactly 3 days is still COUNTING.
     */
    public static int getCountDownType(CountDownViewHolder.RemainingTime time) {
        // Only when every field is zero or less; any positive field keeps the countdown running.
        if (time.days <= 0 && time.hours <= 0 && time.minutes <= 0 && time.seconds <= 0) {
            return CountDownType.FINISHED;
        }
        if (time.days > COUNT_DOWN_MAX_DAYS) {
            return CountDownType.DATE_RANGE;
        }
        return CountDownType.COUNTING;
    }

    public void setRemainingTime(CountDownViewHolder.RemainingTime time) {
        // Days are not padded, so 3 shows as "3" and 12 as "12".
        daysView.setText(String.valueOf(time.days));
        hoursView.setText(twoDigits(time.hours));
        minutesView.setText(twoDigits(time.minutes));
        secondsView.setText(twoDigits(time.seconds));
    }

    private static String twoDigits(long value) {
        // Pads to at least two digits, so 7 becomes "07" and 123 stays "123". Locale.US keeps the
        // digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%02d", value);
    }

    /** States of the countdown row. */
    public static final class CountDownType {
        public static final int DATE_RANGE = 0;
        public static final int COUNTING = 1;
        public static final int FINISHED = 2;

        private CountDownType() {
        }
    }
}
