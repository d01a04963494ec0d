/*
 * Hands the URL to UrlIntentLauncher. UrlRouter chooses this when plugins are on, no deep-link
 * action matches and the URL is a ref path.
 */
package com.torlanix.web.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.web.UrlHandler;
import com.torlanix.web.UrlIntentLauncher;

public final class OpenWebViewHandler implements UrlHandler {

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) throws Exception {
        UrlIntentLauncher.launchUrlIntent(activity, url);
	}
}
