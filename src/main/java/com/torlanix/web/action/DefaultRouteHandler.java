/*
 * Routes a URL to native code. A deep-link action found by the activity's handler runs first.
 * Otherwise a ref-path URL goes to UrlIntentLauncher, and anything else is opened through
 * AppRouter.
 */
package com.torlanix.web.action;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.NotifyMessageParser;
import com.torlanix.web.UrlHandler;
import com.torlanix.web.UrlIntentLauncher;

public final class DefaultRouteHandler implements UrlHandler {
	@Override
	public void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) throws Exception {

		DeepLinkHandler deepLinkHandler = DeepLinkRouter.getHandler(activity);

		// With no deep-link handler for this activity, nothing runs at all, including the ref-path
		// and AppRouter fallbacks below.
		if (deepLinkHandler == null) {
			return;
		}

		//- App Link action
		final DeepLinkAction deepLinkAction = deepLinkHandler.findAction(
				url);

		if (deepLinkAction != null) {
			deepLinkAction.execute(activity);
		} else if (NotifyMessageParser.isRefPath(url, false)) {
            UrlIntentLauncher.launchUrlIntent(activity, url);
		} else {
			AppRouter.openUrl((Context) activity, url);
		}
	}
}
