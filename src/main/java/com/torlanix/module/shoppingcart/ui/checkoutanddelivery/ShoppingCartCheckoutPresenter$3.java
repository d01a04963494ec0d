package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.module.shoppingcart.callback.ReloadCallback;

/**
 * Forwards a reload request to the wrapped callback, which must not be null.
 */
final class ShoppingCartCheckoutPresenter$3 implements ReloadCallback {
    final ReloadCallback callback;
    final ShoppingCartCheckoutPresenter presenter;

    ShoppingCartCheckoutPresenter$3(ShoppingCartCheckoutPresenter shoppingCartCheckoutPresenter, ReloadCallback paramReloadCallback) {
        this.presenter = shoppingCartCheckoutPresenter;
        this.callback = paramReloadCallback;
    }

    @Override
    public final void onReload() {
        this.callback.onReload();
    }
}
