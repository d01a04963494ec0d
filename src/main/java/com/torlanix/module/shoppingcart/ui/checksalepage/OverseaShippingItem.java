/*
 * Describes the top row where an oversea-shipping cart picks its shipping area. It carries a
 * context and the shipping-area presenter that handles the choice. View type code 10001 makes
 * SalePageCheckContract create an ActionHolder, and the class does not override the item spacing.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;

import com.torlanix.cart.QuantityRange;
import com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea.ShippingAreaContract;

/**
 * Top row where an oversea-shipping cart picks its shipping area.
 */
public final class OverseaShippingItem implements QuantityRange {

    public final Context context;
    public final ShippingAreaContract.ShippingAreaPresenter listener;

    public OverseaShippingItem(Context context, ShippingAreaContract.ShippingAreaPresenter listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return 10001;
    }
}
