/*
 * Returns to MainActivity whatever the URL is. NEW_TASK with CLEAR_TOP brings an existing
 * MainActivity forward and finishes the activities above it.
 */
package com.torlanix.web.action;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.MainActivity;
import com.torlanix.web.UrlHandler;

public final class GoHomeHandler implements UrlHandler {
	public GoHomeHandler() {
	}

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
