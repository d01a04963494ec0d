package com.torlanix.module.shoppingcart.di;

/**
 * The shopping-cart module's component; the module builds one on init. It provides nothing to
 * other modules yet.
 */
public interface ShoppingCartComponent {
}
