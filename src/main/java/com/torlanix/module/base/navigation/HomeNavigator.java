/*
 * Static wrapper that hands the context to AppNavigator.openHomepage; the private constructor
 * prevents instances.
 */
package com.torlanix.module.base.navigation;

import android.content.Context;

import com.torlanix.module.base.navigator.AppNavigator;

/**
 * Leaves the current screen for the shop's home page.
 */
public final class HomeNavigator {

    private HomeNavigator() {
    }

    public static void goHome(Context context) {
        AppNavigator.openHomepage(context);
    }
}
