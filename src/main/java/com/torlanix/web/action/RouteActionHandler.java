/*
 * Routes a URL like DefaultRouteHandler, with one more branch for add-to-cart links. A matching
 * deep-link action wins. Otherwise a URL containing ActivityAddToCart builds an AddToCartPresenter
 * for its salePageId and adds that page to the cart, reporting through the callbacks given at
 * construction. Ref paths go to UrlIntentLauncher and everything else goes to AppRouter.
 */
package com.torlanix.web.action;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.NotifyMessageParser;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.salepage.AddToCartListener;
import com.torlanix.ui.salepage.AddToCartPresenter;
import com.torlanix.ui.salepage.AddToCartUi;
import com.torlanix.web.UrlHandler;
import com.torlanix.web.UrlIntentLauncher;

/**
* Action Handler to route navigator
*/
public final class RouteActionHandler implements UrlHandler {

	/**
	 * Callbacks handed to each presenter built for an add-to-cart URL.
	 */
	private AddToCartUi.CartCallbacks cartCallback;

	public RouteActionHandler(AddToCartUi.CartCallbacks cartCallback) {
		this.cartCallback = cartCallback;
	}

	@Override
	public void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) throws Exception {

		DeepLinkHandler deepLinkHandler = DeepLinkRouter.getHandler(activity);

		// Without a deep-link handler, none of the branches below runs, including the cart branch.
		if (deepLinkHandler == null) {
			return;
		}

		//- App Link action
		final DeepLinkAction deepLinkAction = deepLinkHandler
				.findAction(url);

		if (deepLinkAction != null) {
			deepLinkAction.execute(activity);
		} else if (url.contains("ActivityAddToCart")) {
			Uri uri = Uri.parse(url);
			// salePageId must be present and numeric. '?salePageId=123' gives 123, while a missing
			// or non-numeric value makes Integer.valueOf throw out of handleUrl.
			Integer salePageId = Integer.valueOf(
					uri.getQueryParameter("salePageId"));
			AddToCartPresenter cartPresenter = new AddToCartPresenter(
					new LoadingHelper(activity),
					new AddShoppingCartButton.AddToCartMode.ActivityAddToCartMode(), cartCallback,
					new AddToCartListener());
			cartPresenter.salePageId = salePageId;
			cartPresenter.addToCart();
		} else if (NotifyMessageParser.isRefPath(url, false)) {
            UrlIntentLauncher.launchUrlIntent(activity, url);
		} else {
			AppRouter.openUrl((Context) activity, url);
		}
	}
}
