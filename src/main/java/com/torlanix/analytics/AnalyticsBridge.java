/*
 * Implements AnalyticsListener by forwarding each call, with its arguments unchanged, to the
 * matching static method of ShoppingAnalytics. Code that only holds the listener interface can
 * therefore report screens, events, timings and registrations to the app's tracker.
 */
package com.torlanix.analytics;

import android.content.Context;

import com.torlanix.module.base.analytics.listener.AnalyticsListener;

public final class AnalyticsBridge implements AnalyticsListener {

    @Override
    public final void clearScreenName() {
        ShoppingAnalytics.clearScreenName();
    }

    @Override
    public final void trackScreen(String activityName) {
        ShoppingAnalytics.trackScreen(activityName);
    }

    @Override
    public final void trackCustomEvent(String category, String action, String label) {
        ShoppingAnalytics.trackCustomEvent(category, action, label);
    }

    @Override
    public final void trackCategoryEvent(String category, String action) {
        ShoppingAnalytics.trackCategoryEvent(category, action);
    }

    @Override
    public final void trackTiming(String category, String name, String label, Long value) {
        // The boxed Long value is passed on as given, so a null value reaches ShoppingAnalytics.
        ShoppingAnalytics.trackTiming(category, name, label, value);
    }

    @Override
    public final void trackRegistration(Context context) {
        ShoppingAnalytics.trackRegistration(context);
    }

    @Override
    public final void trackFacebookRegistration(Context context) {
        ShoppingAnalytics.trackFacebookRegistration(context);
    }
}
