/*
 * Creates the app's single notification channel, named after the app, so that notifications posted
 * with CHANNEL_ID are shown on Android O and later.
 */
package com.torlanix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.torlanix.R;

/**
 * Sets up what the app's notifications need before they are posted.
 */
public final class NotificationHelper {

    /** The channel every notification of the app is posted to. */
    public static final String CHANNEL_ID = "torlanix-notification";

    /**
     * Creates the notification channel on Android O and later; creating it again changes nothing.
     */
    public static void prepare(Context context) {
        // NotificationChannel exists only from API 26; older versions post notifications without a
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null; the channel is then silently skipped.
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
