/*
 * One shared instance forwards each call to bridge while bridge is set, and does nothing
 * otherwise. It also remembers the last screen name even while bridge is unset, so sendScreenView
 * with no arguments can send that name later. The many send and track methods are aliases over
 * trackScreen and the bridge's event calls.
 */
package com.torlanix.module.base.analytics.tracker;

import android.app.Activity;

import com.torlanix.module.base.analytics.listener.AnalyticsListener;

/**
 * Sends the shared code's screen views and events to the app's analytics through the bridge the
 * application sets; before that, calls are dropped.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /** Set by the application at start. */
    public AnalyticsListener bridge;
    private String lastScreenName;

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackScreen(String screenName) {
        // Stored before the bridge check, so a screen seen before the bridge was set can still be
        // sent later by sendScreenView().
        lastScreenName = screenName;
        if (bridge != null) {
            bridge.trackScreen(screenName);
        }
    }

    /** Same as {@link #trackScreen(String)}. */
    public void sendScreenView(String screenName) {
        trackScreen(screenName);
    }

    /** Sends the last tracked screen again, if there was one. */
    public void sendScreenView() {
        if (lastScreenName != null) {
            trackScreen(lastScreenName);
        }
    }

    /** Same as {@link #trackScreen(String)}. */
    public void sendScreenName(String screenName) {
        trackScreen(screenName);
    }

    public void sendEvent(String category, String action) {
        if (bridge != null) {
            // Two-part events go to trackCategoryEvent; three-part events go to trackCustomEvent.
            bridge.trackCategoryEvent(category, action);
        }
    }

    public void sendEvent(String category, String action, String label) {
        if (bridge != null) {
            bridge.trackCustomEvent(category, action, label);
        }
    }

    /** Same as {@link #sendEvent(String, String, String)}. */
    public void trackEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    /** An event with a measured value, e.g. a duration in milliseconds. */
    public void sendEventWithValue(String category, String action, String label, Long value) {
        if (bridge != null) {
            // Sent as a timing, with action becoming the timing's name.
            bridge.trackTiming(category, action, label, value);
        }
    }

    /** Tracks the activity as the current screen while it is shown. */
    public void startActivityTracking(Activity activity) {
        // The screen name is the class's simple name; for example, an activity class CartActivity
        // is tracked as "CartActivity".
        trackScreen(activity.getClass().getSimpleName());
    }

    public void stopActivityTracking(Activity activity) {
        if (bridge != null) {
            // Only the bridge's screen name is cleared. lastScreenName is kept, so
            // sendScreenView() can still repeat it.
            bridge.clearScreenName();
        }
    }
}
