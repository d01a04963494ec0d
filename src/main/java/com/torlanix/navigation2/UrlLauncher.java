/*
 * Opens a URL through a VIEW intent; unlike DialerLauncher, it does not first check for a handling
 * app.
 */
package com.torlanix.navigation2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlLauncher {
    private String url;

    public UrlLauncher(String url) {
        this.url = url;
    }

    public final void open(Context context) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
