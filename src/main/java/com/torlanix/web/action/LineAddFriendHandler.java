/*
 * Hands the URL unchanged to UrlLauncher, which opens it from the activity. UrlRouter picks this
 * handler for its add-friend URL prefix.
 */
package com.torlanix.web.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.navigation2.UrlLauncher;
import com.torlanix.web.UrlHandler;

public final class LineAddFriendHandler implements UrlHandler {
	public LineAddFriendHandler() {
	}

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) {
		new UrlLauncher(url).open(activity);
	}
}
