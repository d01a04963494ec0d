/*
 * Forwards a matched url to the callback's secondary action. When the host is PayReadyActivity,
 * that closes the pay screen and opens the shopping cart.
 */
package com.torlanix.module.shoppingcart.ui.payready;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.module.shoppingcart.callback.ItemActionCallback;
import com.torlanix.web.UrlHandler;

public final class ShoppingCartIndexUrlHandler implements UrlHandler {

    private ItemActionCallback callback;

    public ShoppingCartIndexUrlHandler(ItemActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleUrl(FragmentActivity activity, Fragment fragment, WebView view, String url) throws Exception {
        // A null callback leaves the url with no effect.
        if(this.callback != null){
            this.callback.onSecondaryAction();
        }
    }
}
