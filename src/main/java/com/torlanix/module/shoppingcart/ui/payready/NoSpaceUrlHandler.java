/*
 * Forwards a matched url to the callback's primary action and does nothing else; the activity,
 * fragment, view and url arguments are ignored.
 */
package com.torlanix.module.shoppingcart.ui.payready;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.module.shoppingcart.callback.ItemActionCallback;
import com.torlanix.web.UrlHandler;

public final class NoSpaceUrlHandler implements UrlHandler {

    private ItemActionCallback callback;

    public NoSpaceUrlHandler(ItemActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleUrl(FragmentActivity activity, Fragment fragment, WebView view, String url) throws Exception {
        // With a null callback the handler returns without any effect.
        if(this.callback != null){
            this.callback.onPrimaryAction();
        }
    }
}
