/*
 * Turns each string emitted by an API stream into a refresh signal on a RefreshCallback, which
 * carries no data.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.shoppingcart.callback.RefreshCallback;

final class RefreshSubscriber extends ApiSubscriber {

    final ShoppingCartFragment fragment;
    final RefreshCallback callback;

    RefreshSubscriber(ShoppingCartFragment fragment, RefreshCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onNext(Object arg1) {
        // The cast throws ClassCastException for a non-String item. The value itself is not passed
        // to the callback.
        String result = (String) arg1;
        if (this.callback != null) {
            callback.onRefresh();
        }
    }
}
