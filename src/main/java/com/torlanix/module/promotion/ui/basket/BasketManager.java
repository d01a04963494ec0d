package com.torlanix.module.promotion.ui.basket;

import android.content.Context;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.reactivestreams.Publisher;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Holds the context and an ApiService used by the basket callbacks.
 */
public final class BasketManager {

    public Context context;

    public ApiService apiClient = new ApiService();

    public BasketManager(Context context) {
        this.context = context;
    }

    /**
     * Asks the server what the basket (cart JSON) earns in this promotion; the result goes to
     * listener.
     */
    public void calculatePromotion(String basketJson, BasketLoadListener listener) {
        apiClient.add(TorlaNixApiClient.getBasketListAfterCalculate(basketJson, null)
                .subscribeWith(new BasketManager$1(this, listener)));
    }

    /**
     * Adds the sale pages to the shopping cart one after another; listener hears each sale page
     * id and, at the end, the collected error message (empty when all were added).
     */
    public void addShoppingCart(BasketActionListener listener, List<BasicBasketSalePageList> salePages) {
        final BasketManager$2 addRequest = new BasketManager$2(this, listener);
        apiClient.add(Flowable.fromIterable(salePages)
                .concatMap(new Function<BasicBasketSalePageList, Publisher<ReturnCode>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public Publisher<ReturnCode> apply(BasicBasketSalePageList salePage) throws Exception {
                        return (Publisher<ReturnCode>) addRequest.apply(salePage);
                    }
                })
                .subscribeWith(new BasketErrorSubscriber(context, listener)));
    }

}
