/*
 * Builds a browser-style user agent once and caches it in a static field; the method is
 * synchronized so concurrent first calls build it only once.
 */
package com.torlanix.navigation;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torlanix.module.config.AppConfig;

import java.util.Locale;

public final class UserAgentProvider {
    private static String userAgent;

    public static synchronized String getUserAgent(Context context) {
        // Checked on every call, even when a cached value already exists.
        if (context == null) {
            throw new NullPointerException("Context cannot be null");
        }

        // Built on the first call only; later changes to the default locale or app version are not
        // picked up.
        if (userAgent == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("Mozilla/5.0 (Linux; U; Android ");
            builder.append(Build.VERSION.RELEASE);


            builder.append("; ");
            Locale defaultLocale = Locale.getDefault();
            builder.append(defaultLocale.toString());

            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                builder.append("; ");
                builder.append(model);
            }

            String id = Build.ID;
            if (!TextUtils.isEmpty(id)) {
                builder.append(" Build/");
                builder.append(id);
            }

            // The result reads like "Mozilla/5.0 (Linux; U; Android <release>; en_US; <model>
            // Build/<id>) <package>/<appVersion>", with model and build id left out when empty.
            builder.append(") ")
                    .append(context.getPackageName())
                    .append("/").append(AppConfig.getInstance().getAppVersion());
            userAgent = builder.toString();
        }

        return userAgent;
    }
}
