/*
 * Row of view type 10019 that carries only its Activity and a fixed spacing taken from
 * CartItemFactory.getSpacing(14).
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.app.Activity;

import com.torlanix.cart.QuantityRange;

/**
 * Row holding the purchase-extra list that has an amount threshold; the list view itself is fed by
 * BuyExtraAmountPresenter.
 */
public final class SalePageModel implements QuantityRange {

    public final Activity activity;

    public SalePageModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getViewType() {
        return 10019;
    }

    @Override
    public int getItemSpacing() {
        // Fixed input of 14 on every call, unlike SummaryItem, which takes its spacing from the
        // constructor.
        return CartItemFactory.getSpacing(14);
    }
}
