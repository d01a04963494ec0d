/*
 * Opens a URL in whatever app handles it, using ACTION_VIEW.
 */
package com.torlanix.web;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

/**
 * Launch intent by given special url.
 */
public final class UrlIntentLauncher {

    public static void launchUrlIntent(FragmentActivity activity, String url) {
        final Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto: have a null path, so they return here without launching
        // anything.
        if (uri == null || uri.getPath() == null) {
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(i);
    }
}
