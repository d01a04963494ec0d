/*
 * Swaps a new ShopHomeFragment into content_frame, ignoring the URL. UrlRouter picks it for a URL
 * made only of a scheme, one of the app's two hosts and a trailing slash.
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

public final class OpenShopFragmentHandler implements UrlHandler {
	@Override
	public void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) {
		FragmentPageConfig pageConfig = new FragmentPageConfig(activity);
		pageConfig.fragment = new ShopHomeFragment();
		pageConfig.containerViewId = R.id.content_frame;
		UiUtils.replaceFragment(activity, pageConfig);
	}
}
