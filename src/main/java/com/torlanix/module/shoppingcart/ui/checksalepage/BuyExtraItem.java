/*
 * Describes the check-sale-page row that holds the purchase-extra list without a threshold, and
 * carries the activity the row's holder needs. View type code 10018 makes SalePageCheckContract
 * create a BuyExtraHolder, and the row's gap is 14 dp converted to pixels.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.app.Activity;

import com.torlanix.cart.QuantityRange;

/**
 * Row holding the purchase-extra list without a threshold; its content comes from
 * BuyExtraPresenter.
 */
public final class BuyExtraItem implements QuantityRange {

    public final Activity activity;

    public BuyExtraItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getViewType() {
        return 10018;
    }

    @Override
    public int getItemSpacing() {
        return CartItemFactory.getSpacing(14);
    }
}
