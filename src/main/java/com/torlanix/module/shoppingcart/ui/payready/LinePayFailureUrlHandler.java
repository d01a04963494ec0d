/*
 * Handles a failure url by closing the current activity and then opening the default web page
 * through AppRouter.
 */
package com.torlanix.module.shoppingcart.ui.payready;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.navigation.AppRouter;
import com.torlanix.web.UrlHandler;

public final class LinePayFailureUrlHandler implements UrlHandler {

    @Override()
    public void handleUrl(FragmentActivity activity, Fragment fragment, WebView view, String url) throws Exception {
        // The activity is finished before navigating, so the new page replaces this screen instead
        // of stacking above it.
        activity.finish();
        AppRouter.openDefaultWebPage(activity);
    }
}
