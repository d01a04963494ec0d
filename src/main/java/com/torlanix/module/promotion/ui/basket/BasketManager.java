/*
 * Sends basket requests through TorlaNixApiClient and routes the results to listeners.
 * calculatePromotion makes one calculate call and passes the resulting Basket to a
 * BasketLoadListener through BasketLoadSubscriber. addShoppingCart turns a list of sale pages into
 * a chain of add-to-cart calls, run one at a time in list order, whose ReturnCodes
 * BasketErrorSubscriber gathers into one final message. Each subscription is handed to apiClient.
 */
package com.torlanix.module.promotion.ui.basket;

import android.content.Context;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.reactivestreams.Publisher;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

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
                .subscribeWith(new BasketLoadSubscriber(this, listener)));
    }

    /**
     * Adds the sale pages to the shopping cart one after another; listener hears each sale page
     * id and, at the end, the collected error message (empty when all were added).
     */
    public void addShoppingCart(BasketActionListener listener, List<BasicBasketSalePageList> salePages) {
        // A single function instance serves every sale page in the list.
        final AddToCartRequestFunction addRequest = new AddToCartRequestFunction(this, listener);
        apiClient.add(Flowable.fromIterable(salePages)
                .concatMap(new Function<BasicBasketSalePageList, Publisher<ReturnCode>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public Publisher<ReturnCode> apply(BasicBasketSalePageList salePage) throws Exception {
                        // The cast is needed because AddToCartRequestFunction declares Object as
                        // its result; it assumes addToShoppingCart yields a Publisher of
                        // ReturnCode.
                        return (Publisher<ReturnCode>) addRequest.apply(salePage);
                    }
                })
                .subscribeWith(new BasketErrorSubscriber(context, listener)));
    }

    /**
     * Forwards the calculated basket to the listener; with a null listener the result is dropped.
     */
    static final class BasketLoadSubscriber extends ApiSubscriber<Basket> {

        final BasketManager manager;

        final BasketLoadListener listener;

        public BasketLoadSubscriber(BasketManager manager, BasketLoadListener listener) {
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

    static final class AddToCartRequestFunction implements Function<BasicBasketSalePageList, Object> {

        final BasketManager manager;

        final BasketActionListener listener;

        public AddToCartRequestFunction(BasketManager manager, BasketActionListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        /**
         * Runs when concatMap reaches this sale page. The listener is told the id before the
         * request is built, so the id is reported even if the request later fails. The request
         * carries the shop id from AppConfig together with the item's SKU id, sale page id and
         * quantity.
         */
        @Override
        public final Object apply(@NonNull BasicBasketSalePageList basicBasketSalePageList) throws Exception {

            BasicBasketSalePageList basicBasketSalePageList1 = basicBasketSalePageList;

            if (this.listener != null) {
                this.listener.onSalePageIdReceived(basicBasketSalePageList1.getSalePageId());
            }

            BasketManager basketManager = this.manager;
            AppConfig.getInstance();
            return TorlaNixApiClient.addToShoppingCart(AppConfig.getShopId(), basicBasketSalePageList1.getSaleProductSKUId(),
                    basicBasketSalePageList1.getSalePageId(),
                    basicBasketSalePageList1.getQty());
        }
    }

}
