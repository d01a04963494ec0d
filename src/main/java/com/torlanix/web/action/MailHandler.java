/*
 * Passes a mailto URL to ACTION_SENDTO, so the system offers only apps that send to that address;
 * the web view is not touched.
 */
package com.torlanix.web.action;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.web.UrlHandler;

public final class MailHandler implements UrlHandler {
	public MailHandler() {
	}

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
	}
}
