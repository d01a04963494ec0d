/*
 * One-call callback; ShoppingCartAddShoppingCartBtn calls it whenever the page's status is not
 * Normal.
 */
package com.torlanix.product;

/**
 * Told when the sale page can no longer be bought.
 */
public interface ProductPageStateListener {
    void showUnavailable();
}
