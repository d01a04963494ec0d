/*
 * Callback handed the ShoppingCartV4 once a cart has loaded.
 */
package com.torlanix.cart;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

public interface ShoppingCartCallback {

    void onCartLoaded(ShoppingCartV4 mShoppingCart);
}
