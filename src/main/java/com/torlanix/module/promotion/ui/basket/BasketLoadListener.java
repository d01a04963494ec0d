/*
 * Receives the basket that the server returns after calculating a promotion.
 */
package com.torlanix.module.promotion.ui.basket;

import com.torlanix.data.model.promotion.basket.Basket;

public interface BasketLoadListener {

    void onBasketLoaded(Basket items);
}
