/*
 * Opens a page through AppRouter, passing the URL in a bundle under com.torlanix.extra.url. The
 * calling fragment's class name tells AppRouter which page to open; with no fragment, that name is
 * null.
 */
package com.torlanix.web.action;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.navigation.AppRouter;
import com.torlanix.web.UrlHandler;

public final class OpenWebPageHandler implements UrlHandler {
    @Override
    public void handleUrl(FragmentActivity activity, Fragment fragment, WebView webView, String url) {
        String name = null;
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        if (fragment != null) {
            name = fragment.getClass().getName();
        }
        AppRouter.openPageWithBundle(activity, name, bundle, false);
    }
}
