/*
 * Returns a notification builder that already has the common settings applied, so each caller only
 * adds its own content before building.
 */
package com.torlanix.push;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.torlanix.R;

/**
 * Starts the builder of a push notification with what every push shares: the app's icon, the
 * notification channel, auto cancel and default lights and vibration.
 */
public final class NotificationBuilderFactory {

    private NotificationBuilderFactory() {
    }

    public static NotificationCompat.Builder create(Context context) {
        // Sound is not among the defaults set here, and the channel id is fixed, so every push
        // goes to the same channel.
        return new NotificationCompat.Builder(context, "torlanix-notification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS | NotificationCompat.DEFAULT_VIBRATE);
    }
}
