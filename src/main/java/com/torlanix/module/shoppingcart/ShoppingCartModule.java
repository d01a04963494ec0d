/*
 * Implements the shared shopping cart module contract: the constructor stores the newest instance
 * in a static field, init builds the dependency component, and getMainActivityName returns the
 * cart activity's class name. cartComponent stays null until init runs.
 */
package com.torlanix.module.shoppingcart;

import com.torlanix.module.shoppingcart.di.DefaultShoppingCartComponent;
import com.torlanix.module.shoppingcart.di.ShoppingCartComponent;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

public class ShoppingCartModule implements com.modular.api.shoppingcart.ShoppingCartModule {

    private static ShoppingCartModule instance;
    public ShoppingCartComponent cartComponent;

    public ShoppingCartModule() {
        instance = this;
    }

    @Override
    public final void init() {
        cartComponent = new DefaultShoppingCartComponent.Builder().build();
    }

    @Override
    public final String getMainActivityName() {
        return ShoppingCartActivity.class.getName();
    }
}
