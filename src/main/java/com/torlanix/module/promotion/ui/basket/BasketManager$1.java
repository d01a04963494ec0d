package com.torlanix.module.promotion.ui.basket;

import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.module.base.retrofit.ApiSubscriber;

/**
 * Passes the loaded basket to the listener. A null listener drops the result.
 */
public final class BasketManager$1 extends ApiSubscriber<Basket> {

    final BasketManager manager;

    final BasketLoadListener listener;

    public BasketManager$1(BasketManager manager, BasketLoadListener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onNext(Basket basket) {
        Basket basket1 = basket;
        if (this.listener != null) {
            this.listener.onBasketLoaded(basket1);
        }
    }
}
