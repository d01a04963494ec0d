/*
 * Static-only facade that passes app events and purchases straight to FacebookHelper, unchanged.
 * The private constructor keeps it from being instantiated.
 */
package com.torlanix.module.facebook;

import android.content.Context;
import android.os.Bundle;

import java.util.Currency;

/**
 * Logs app events to Facebook, through {@link FacebookHelper}.
 */
public final class FacebookEventLogger {

    private FacebookEventLogger() {
    }

    public static void logEvent(Context context, String eventName, Bundle params) {
        FacebookHelper.logEvent2(context, eventName, params);
    }

    public static void logPurchase(Context context, double purchaseAmount, Currency currency, Bundle params) {
        FacebookHelper.logPurchase2(context, purchaseAmount, currency, params);
    }
}
