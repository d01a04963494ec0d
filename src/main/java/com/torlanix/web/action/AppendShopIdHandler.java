/*
 * Reloads the given URL in the web view, with a shopId parameter taken from AppConfig added to the
 * end of its encoded query.
 */
package com.torlanix.web.action;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.module.config.AppConfig;
import com.torlanix.web.UrlHandler;

/**
* Note : This Handler will append shopId to the url.
*
*/
public final class AppendShopIdHandler implements UrlHandler {
	public AppendShopIdHandler() {
	}

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) {
		Uri parsedUri = Uri.parse(url);
		Uri.Builder uriBuilder = parsedUri.buildUpon();
		String query = parsedUri.getEncodedQuery();
		AppConfig.getInstance();
		// The parameter is added with a leading '&'. A query 'a=1' and shop id 5 give
		// 'a=1&shopId=5', which then replaces the old query through the builder.
		query += "&shopId=" + AppConfig.getShopId();
		webView.loadUrl(uriBuilder.encodedQuery(query).build().toString());
	}

}
