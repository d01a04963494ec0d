/*
 * Loads cart-related data through the API service and passes results to callbacks. fetchCart
 * stores the raw cart response in the CartJsonStore singleton, parses it into a ShoppingCartV4
 * kept in the cart field, then reports that cart. checkPhantomMember reports only a positive
 * check. Each subscription is handed to apiCaller.add.
 */
package com.torlanix.cart;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

public final class CartFetcher {
    private ApiService apiCaller;
    /**
     * Replaced by each successful fetchCart response; the constructor value is only the starting
     * one.
     */
    ShoppingCartV4 cart;

    /**
     * Cart Fetcher is responsible to fetch and store data onto Cart Data
     */
    public CartFetcher(ApiService apiCaller, ShoppingCartV4 cart) {
        this.apiCaller = apiCaller;
        this.cart = cart;
    }

    /**
     * Calls back only when the response's Data flag is true, and then always with success set to
     * true; a false flag or an error produces no callback, so callers must not wait for one.
     */
    public final void checkPhantomMember(ResultCallback callback) {
        apiCaller.add(TorlaNixApiClient.getPhantomMember()
                .subscribeWith(new ApiSubscriber<PhantomMember>() {
                    @Override
                    public void onNext(PhantomMember phantomMember) {
                        if (phantomMember.Data) {
                            callback.onResult(phantomMember.Message, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public final void fetchCart(ShoppingCartCallback callback) {

        apiCaller.add(TorlaNixApiClient.getShoppingCart(
                AppConfig.getInstance().getShopId(),
                AppConfig.getInstance().getAppVersion())

                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String response) {
                        // Stored before parsing so the singleton JSON store, which later checkout
                        // edits work on, starts from the same response as the parsed cart.
                        CartJsonStore.getInstance().setJson(response);
                        JsonElement shoppingCartJsonElement = new JsonParser().parse(response);
                        cart = com.torlanix.data.ApiUrls.gson.fromJson(shoppingCartJsonElement, ShoppingCartV4.class);
                        if (callback != null) {
                            callback.onCartLoaded(cart);
                        }
                    }
                }));
    }

    public interface ResultCallback {
        void onResult(String message, boolean success);
    }
}
