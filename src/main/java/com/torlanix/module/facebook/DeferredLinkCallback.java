/*
 * Adapts the Facebook SDK's deferred app link completion handler to AppLinkCallback, passing on
 * only the link's target URI.
 */
package com.torlanix.module.facebook;

import com.facebook.applinks.AppLinkData;

public final class DeferredLinkCallback implements AppLinkData.CompletionHandler {

    final FacebookHelper sdk;

    final AppLinkCallback callback;

    public DeferredLinkCallback(FacebookHelper sdk, AppLinkCallback callback) {
        super();
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        // A null AppLinkData means no deferred link was found, so the callback gets null.
        this.callback.onDeferredLinkFetched(appLinkData != null ? appLinkData.getTargetUri() : null);
    }
}
