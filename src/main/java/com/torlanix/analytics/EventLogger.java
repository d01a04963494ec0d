/*
 * Turns screen and event calls into Firebase Analytics events. Screen views go out as
 * "screen_view" with the screen name plus either category and action or a source. Events go out as
 * "event" with category, action and label. Every call builds a new Bundle and looks up the
 * FirebaseAnalytics instance for AppGlobals.application, so that field must be set before the
 * first call.
 */
package com.torlanix.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torlanix.AppGlobals;

/**
 * Logs screens and events to Firebase Analytics, in the form trackCategoryEvent uses ("event"
 * with category, action and label).
 */
final class EventLogger {

    private EventLogger() {
    }

    static void logScreenView(String screenName, String category, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("category", category);
        bundle.putString("action", action);
        log("screen_view", bundle);
    }

    static void logScreen(String screenName, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("source", source);
        log("screen_view", bundle);
    }

    static void logEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        log("event", bundle);
    }

    private static void log(String name, Bundle bundle) {
        FirebaseAnalytics.getInstance(AppGlobals.application).logEvent(name, bundle);
    }
}
