/*
 * A flatMap step that starts a cart line removal only once the previous request has emitted.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.retrofit.TorlaNixApiClient;

import org.reactivestreams.Publisher;

import io.reactivex.functions.Function;

/**
 * Removes one cart line after the previous request of the chain succeeded.
 */
final class RemoveFromCartFunction implements Function<String, Publisher<String>> {

    /**
     * The shop, sale page, SKU and group sequence together identify the cart line to remove.
     */
    private final int shopId;
    private final int salePageId;
    private final int skuId;
    private final int salePageGroupSeq;

    RemoveFromCartFunction(int shopId, int salePageId, int skuId, int salePageGroupSeq) {
        this.shopId = shopId;
        this.salePageId = salePageId;
        this.skuId = skuId;
        this.salePageGroupSeq = salePageGroupSeq;
    }

    @Override
    public Publisher<String> apply(String previousResult) {
        // The previous result is used only as a trigger; its value does not affect the request.
        return TorlaNixApiClient.removeShoppingCartItem(shopId, salePageId, skuId, salePageGroupSeq);
    }
}
