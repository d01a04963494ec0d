/*
 * Turns every emission of a cart chain into an onSuccess call; errors go to ApiSubscriber, which
 * is not overridden here.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.shoppingcart.callback.ActionCallback;

/**
 * Reports each result of a cart action chain to the callback as a success.
 */
final class ActionSubscriber extends ApiSubscriber<Object> {

    final ActionCallback callback;

    ActionSubscriber(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(Object result) {
        // A null callback is allowed, and the result value is ignored. A chain that emits twice
        // calls onSuccess twice.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
