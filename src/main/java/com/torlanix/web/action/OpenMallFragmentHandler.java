/*
 * Replaces whatever fragment sits in the activity's content_frame with a new ShopHomeFragment,
 * ignoring the URL. UrlRouter chooses it in the app-to-web flow when its mall marker address
 * appears.
 */
package com.torlanix.web.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.module.base.app.FragmentPageConfig;
import com.torlanix.navigation.UiUtils;
import com.torlanix.shopapp.ShopHomeFragment;
import com.torlanix.web.UrlHandler;

public final class OpenMallFragmentHandler implements UrlHandler {
    @Override
    public void handleUrl(FragmentActivity activity, Fragment fragment, WebView webView, String url) {
        FragmentPageConfig pageConfig = new FragmentPageConfig(activity);
        pageConfig.fragment = new ShopHomeFragment();
        // The activity must contain a view with this id to serve as the container for the
        // replacement.
        pageConfig.containerViewId = R.id.content_frame;
        UiUtils.replaceFragment(activity, pageConfig);
    }
}
