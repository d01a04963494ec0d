/*
 * Ignores the url argument and opens a link built from the Uri given at construction, through
 * UrlLauncher.
 */
package com.torlanix.web.action;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.navigation2.UrlLauncher;
import com.torlanix.web.UrlHandler;

/**
* Opens a LINE intent link through its line.me address
*/
public final class LineIntentHandler implements UrlHandler {
	private Uri uri;

	public LineIntentHandler(Uri mUri) {
		this.uri = mUri;
	}

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) throws Exception {
		// Only the path of the stored Uri is kept and appended to the fixed prefix. Its scheme,
		// host, query and fragment are dropped, so a path '/p/abc' produces the prefix followed by
		// '/p/abc'.
		String lineURI = "https://line.me/R/ti" + uri.getPath();
		new UrlLauncher(lineURI).open(activity);
	}
}
