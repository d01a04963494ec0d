package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Passes a loaded cart straight to the listener without changing it.
 */
final class ShoppingCartCheckoutPresenter$2 implements com.torlanix.cart.ShoppingCartCallback {
    final ShoppingCartCheckoutPresenter.CartDataListener listener;
    final ShoppingCartCheckoutPresenter presenter;

    ShoppingCartCheckoutPresenter$2(ShoppingCartCheckoutPresenter shoppingCartCheckoutPresenter, ShoppingCartCheckoutPresenter.CartDataListener cartDataListener) {
        this.presenter = shoppingCartCheckoutPresenter;
        this.listener = cartDataListener;
    }

    @Override
    public final void onCartLoaded(ShoppingCartV4 shoppingCartV4) {
        // Whatever the callback delivers, including null, reaches the listener as is.
        listener.onCartDataLoaded(shoppingCartV4);
    }
}
