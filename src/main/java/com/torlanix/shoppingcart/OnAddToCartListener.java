/*
 * Callback with no arguments, so it does not say which card was tapped.
 */
package com.torlanix.shoppingcart;

/**
 * Told when a promotion item card is tapped.
 */
public interface OnAddToCartListener {

    void onItemClick();
}
