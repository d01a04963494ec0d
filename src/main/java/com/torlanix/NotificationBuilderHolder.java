/*
 * Wraps one notification builder made by NotificationBuilderFactory when the holder is
 * constructed. Callers reach it through the final builder field and go on configuring it from
 * there.
 */
package com.torlanix;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.torlanix.push.NotificationBuilderFactory;

/**
 * Holds a notification builder preset like every notification of the app.
 */
public final class NotificationBuilderHolder {

    public final NotificationCompat.Builder builder;

    public NotificationBuilderHolder(Context context) {
        this.builder = NotificationBuilderFactory.create(context);
    }
}
