/*
 * Opens a store or Play URL with ACTION_VIEW and lets the system choose the app that handles it;
 * the web view keeps its current page.
 */
package com.torlanix.web.action;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.web.UrlHandler;

public final class MarketHandler implements UrlHandler {
	public MarketHandler() {
	}

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
