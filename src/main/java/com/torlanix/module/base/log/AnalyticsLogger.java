/*
 * Sends screen, cart and generic event breadcrumbs to Crashlytics as info-level log lines, and
 * reports configuration and Play Services problems as non-fatal exceptions. Most methods join
 * their inputs with underscores into a single message.
 */
package com.torlanix.module.base.log;

import com.crashlytics.android.Crashlytics;

/**
 * Provides analytic logger helper methods.
 */
public final class AnalyticsLogger {

    public static void logWebView(String url, String packageString) {
        Crashlytics.log("WebView Log , Packagename:" + packageString + ",Url:" + url );
    }

    public static void logScreenName(String screenName, String subScreenName) {

        // A null sub screen logs the screen name alone. Otherwise, for example, screenName "cart"
        // and subScreenName "edit" log as "cart_edit".
        if (subScreenName == null) {
            Crashlytics.log(android.util.Log.INFO, "screen_name", screenName);
        } else {
            Crashlytics.log(android.util.Log.INFO, "screen_name", screenName + "_" + subScreenName);
        }
    }

    public static void logAddToCart(int productId, String title) {
        Crashlytics.log(android.util.Log.INFO, "add_to_cart", productId + "_" + title);
    }

    public static void logEvent(String category, String action, String label) {
        Crashlytics.log(android.util.Log.INFO, "event", category + "_" + action + "_" + label);
    }

    public static void logCmsConfigError(String message) {
        // The exception is created but not thrown, so it only carries the message and stack trace
        // into a non-fatal report.
        Exception e = new Exception("CmsConfig error, Exception: " + message);
        Crashlytics.logException(e);
    }

    public static void logCmsDefaultColor() {

        Exception e = new Exception("Use CMS Default Color!");
        Crashlytics.logException(e);
    }

    public static void logPlayServicesTooOld() {
        Exception e = new Exception("google play service too old");
        Crashlytics.logException(e);
    }
}
