/*
 * Sends screen and event analytics of the login steps to AnalyticsTracker and holds the
 * registration Timer. The timer counts from SystemClock.elapsedRealtime. The stop listener
 * normally discards the timer; LoginTracker.keepDataOnLeave sets the listener to null so the timer
 * survives.
 */
package com.torlanix.module.login.manager;

import android.os.SystemClock;

import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;

/**
 * Analytics of the login steps and the timer that measures how long a registration takes.
 */
public final class LoginManager2 {

    /** Told when a login step is stopped. */
    public interface OnStopListener {
        void onStop();
    }

    /** Measures the time since it was made. */
    public static final class Timer {
        /**
         * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so a
         * member who leaves to read a text still gets the true duration.
         */
        private final long start = SystemClock.elapsedRealtime();

        public long getElapsedMillis() {
            // A timer made at 10000 ms and read at 25000 ms gives 15000.
            return SystemClock.elapsedRealtime() - start;
        }
    }

    private static LoginManager2 instance;

    /** Null until a step starts timing. */
    public Timer timer;

    /**
     * By default leaving the login steps discards the timer; LoginTracker.keepDataOnLeave keeps
     * it, for steps the member leaves to read a text message or to call.
     */
    public OnStopListener stopListener = new OnStopListener() {
        @Override
        public void onStop() {
            // Clearing the timer lets LoginTracker.startTimer begin a fresh one next time.
            timer = null;
        }
    };

    public static LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    public void trackScreen(String screenName) {
        AnalyticsTracker.getInstance().trackScreen(screenName);
    }

    public void trackEvent(String category, String action, String label, long value) {
        // value is sent as the event's numeric value.
        AnalyticsTracker.getInstance().sendEventWithValue(category, action, label, value);
    }
}
