/*
 * Maps a url seen in the pay web view to a UrlHandler. It checks, in order, the err query
 * parameter, the path, and the whole url. A null result means no native handling.
 */
package com.torlanix.module.shoppingcart.ui.payready;

import android.net.Uri;
import android.text.TextUtils;

import com.torlanix.module.shoppingcart.callback.ItemActionCallback;
import com.torlanix.navigation.UrlChecker;
import com.torlanix.web.UrlHandler;

/**
 * Picks the native handler for a url of the pay page, or none when the web view should load it.
 */
public final class PayReadyUrlHandler {

    /**
     * A NoSpace error returns to the cart with the no-space notice, any other error on the cart
     * page reloads the cart, and a failed LINE Pay ends the checkout.
     */
    public UrlHandler findUrlHandlerForUrl(String url, ItemActionCallback callback) {
        // Null or empty urls never get a handler.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath() != null ? uri.getPath() : "";
        String error = uri.getQueryParameter("err");
        // Checked first, so a NoSpace error on any path wins. For example,
        // ShoppingCart/Index?err=NoSpace goes to NoSpaceUrlHandler, not the cart handler.
        if (error != null && UrlChecker.containsIgnoreCase(error, "NoSpace")) {
            return new NoSpaceUrlHandler(callback);
        }
        if (UrlChecker.containsIgnoreCase(path, "ShoppingCart/Index")) {
            return new ShoppingCartIndexUrlHandler(callback);
        }
        // LinePay must be in the path, while fail is searched in the full url, query included.
        if (UrlChecker.containsIgnoreCase(path, "LinePay") && UrlChecker.containsIgnoreCase(url, "fail")) {
            return new LinePayFailureUrlHandler();
        }
        return null;
    }
}
