/*
 * RxJava mapping step that takes each sale page it receives, clears sold-out items from the shared
 * cart JSON store, and replaces the page with the server call that removes that item from the
 * cart.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.cart.CartJsonStore;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class SalePageListFunction implements Function {

    final ShoppingCartFragment fragment;

    SalePageListFunction(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(@NonNull Object arg1) throws Exception {
        SalePageList salePageList = (SalePageList) arg1;
        // The local clear runs before the removal call is built, so it happens even if that call
        // later fails.
        CartJsonStore.getInstance().clearSoldoutItems();
        // The item is identified by shop, sale page, SKU and group sequence.
        return TorlaNixApiClient.removeShoppingCartItem(ShoppingCartFragment.getShopId(), salePageList.getSalePageId(), salePageList.getSaleProductSKUId(), salePageList.getSalePageGroupSeq());
    }
}
