/*
 * Plain row that carries only a view type code and a pixel gap, used for rows such as the gap
 * between cart groups. The view type picks the holder in SalePageCheckContract. The spacing must
 * already be in pixels, as CartItemFactory.getSpacing returns.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.QuantityRange;

/**
 * A check-sale-page row that carries no data of its own, such as the gap between two cart groups.
 */
public class CheckSalePageItem implements QuantityRange {

    private final int viewType;
    private final int spacing;

    public CheckSalePageItem(int viewType, int spacing) {
        this.viewType = viewType;
        this.spacing = spacing;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public int getItemSpacing() {
        return spacing;
    }
}
