/*
 * Forwards each string emitted by an API stream to a MessageCallback; the stored fragment
 * reference is never read here.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.shoppingcart.callback.MessageCallback;

final class MessageSubscriber extends ApiSubscriber {

    final ShoppingCartFragment fragment;
    final MessageCallback callback;

    MessageSubscriber(ShoppingCartFragment fragment, MessageCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onNext(Object arg1) {
        // Items must be Strings, or the cast throws ClassCastException. With no callback, the
        // message is dropped.
        String message = (String) arg1;
        if (this.callback != null) {
            callback.onMessage(message);
        }
    }
}
