/*
 * Receives the deferred deep link URI, or null when none is available.
 */
package com.torlanix.module.facebook;

import android.net.Uri;
import android.support.annotation.Nullable;

public interface AppLinkCallback {

    void onDeferredLinkFetched(@Nullable Uri deepLinkUri);
}
