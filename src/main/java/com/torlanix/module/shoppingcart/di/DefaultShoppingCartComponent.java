/*
 * Builds a component that holds no state and provides nothing.
 */
package com.torlanix.module.shoppingcart.di;

/**
 * The shopping-cart component, written by hand (no annotation processing).
 */
public final class DefaultShoppingCartComponent implements ShoppingCartComponent {

    /**
     * Private, so instances come only from Builder.build, and each call returns a new one.
     */
    private DefaultShoppingCartComponent() {
    }

    public static final class Builder {
        public ShoppingCartComponent build() {
            return new DefaultShoppingCartComponent();
        }
    }
}
