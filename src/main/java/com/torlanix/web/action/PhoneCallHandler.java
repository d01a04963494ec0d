/*
 * Passes a tel: URL to DialerLauncher, which dials from the activity; the web view and fragment go
 * unused.
 */
package com.torlanix.web.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.navigation2.DialerLauncher;
import com.torlanix.web.UrlHandler;

public final class PhoneCallHandler implements UrlHandler {
	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) {
		new DialerLauncher(url).dial(activity);
	}
}
