/*
 * Every method is a one-way call with no result. AnalyticsTracker uses trackScreen, the two event
 * methods, trackTiming and clearScreenName; the registration methods take a context.
 */
package com.torlanix.module.base.analytics.listener;

import android.content.Context;

/**
 * Receives the analytics calls of the shared code; the application sends them on to its
 * analytics services.
 */
public interface AnalyticsListener {

    void clearScreenName();

    void trackScreen(String screenName);

    void trackCustomEvent(String category, String action, String label);

    void trackCategoryEvent(String category, String action);

    void trackTiming(String category, String name, String label, Long value);

    void trackRegistration(Context context);

    void trackFacebookRegistration(Context context);
}
