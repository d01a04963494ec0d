/*
 * Runs the deep-link action that the activity's DeepLinkHandler finds for a URL. If there is no
 * handler or no matching action, the call does nothing.
 */
package com.torlanix.web.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.web.UrlHandler;

public final class PluginHandler implements UrlHandler {

    /**
     * Defaults to empty, which the isEmpty check below reads as no override.
     */
    private String fallbackUrl = "";

    public PluginHandler() {
    }

    public PluginHandler(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

	@Override
	public void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) throws Exception {

		DeepLinkHandler deepLinkHandler = DeepLinkRouter.getHandler(activity);

		if (deepLinkHandler == null) {
			return;
		}

		// A non-empty fallback replaces the incoming URL. UrlRouter passes the decoded fallback
		// address of a dynamic link here.
		final DeepLinkAction deepLinkAction = deepLinkHandler.findAction(
		        !this.fallbackUrl.isEmpty() ? this.fallbackUrl : url);
		if (deepLinkAction == null) {
			return;
		}

		deepLinkAction.execute(activity);

	}
}
