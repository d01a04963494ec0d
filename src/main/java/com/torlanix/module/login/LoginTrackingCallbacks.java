/*
 * Serves TrackingManager by sending screen views and events to the AnalyticsTracker singleton and
 * by keeping the login and register stopwatches. Start times live in LoginMainActivity's fields,
 * so they are saved and restored with its state.
 */
package com.torlanix.module.login;

import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.login.callback.LoginTrackingCallback;

final class LoginTrackingCallbacks implements LoginTrackingCallback {

        final LoginMainActivity activity;

        LoginTrackingCallbacks(LoginMainActivity loginMainActivity) {
            this.activity = loginMainActivity;
        }

        @Override
        public final void trackScreen() {
            AnalyticsTracker.getInstance().sendScreenView();
        }

        @Override
        public final void trackDumpClick(String dumpClick) {
            // Always uses category "login" and action "dump click", with the given string as
            // label.
            AnalyticsTracker.getInstance().sendEvent("login", "dump click", dumpClick);
        }

        @Override
        public final void trackEvent(String category, String action, String label) {
            AnalyticsTracker.getInstance().sendEvent(category, action, label);
        }

        @Override
        public final void trackEventWithValue(String category, String action, String label, Long value) {
            AnalyticsTracker.getInstance().sendEventWithValue(category, action, label, value);
        }

        @Override
        public final long startLoginTimer() {
            // Overwrites any earlier start; the returned value is the stored start in epoch
            // milliseconds.
            this.activity.loginTime = System.currentTimeMillis();
            return this.activity.loginTime;
        }

        @Override
        public final long getLoginElapsedTime() {
            // Example: start at 1,000 and now 4,500 gives 3,500 ms. If the timer was never
            // started, the start is 0 and the result is the whole current epoch time.
            return System.currentTimeMillis() - this.activity.loginTime;
        }

        @Override
        public final long startRegisterTimer() {
            // Works like startLoginTimer but on its own field, so both timers can run at once.
            this.activity.registerTime = System.currentTimeMillis();
            return this.activity.registerTime;
        }

        @Override
        public final long getRegisterElapsedTime() {
            // Same arithmetic as getLoginElapsedTime, against registerTime.
            return System.currentTimeMillis() - this.activity.registerTime;
        }
    }
