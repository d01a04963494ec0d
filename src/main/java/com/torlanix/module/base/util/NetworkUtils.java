/*
 * Checks for a connected network through the active network reported by ConnectivityManager.
 */
package com.torlanix.module.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlanix.AppGlobals;

/**
 * Tells whether the device has a network connection.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network can be present but still connecting; only a connected one counts.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // Uses the application context from AppGlobals, for callers without their own.
        return isNetworkAvailable(AppGlobals.getContext());
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }
}
