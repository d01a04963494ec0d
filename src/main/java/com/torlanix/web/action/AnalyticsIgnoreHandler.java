/*
 * Swallows a URL with no effect: handleUrl ignores every argument, so nothing loads and no screen
 * opens.
 */
package com.torlanix.web.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.web.UrlHandler;

public final class AnalyticsIgnoreHandler implements UrlHandler {
	@Override
	public void handleUrl(FragmentActivity activity, Fragment fragment, WebView webView, String url) {
		/* nothing to do... */
	}
}
