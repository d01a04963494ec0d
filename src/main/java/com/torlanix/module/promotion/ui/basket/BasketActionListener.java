/*
 * Callback for adding items to the cart: it receives each sale page id as that item is sent, then
 * the final message.
 */
package com.torlanix.module.promotion.ui.basket;

public interface BasketActionListener {

    void onSalePageIdReceived(long salePageId);

    void onMessageReceived(String message);
}
