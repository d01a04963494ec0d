/*
 * Row of view type 10022 wrapping the whole cart response, with a spacing chosen by whoever builds
 * it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.QuantityRange;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

/**
 * Bottom row with the cart totals and discounts.
 */
public final class SummaryItem implements QuantityRange {

    public final ShoppingCartData cartData;
    private final int spacing;

    public SummaryItem(ShoppingCartData cartData, int spacing) {
        this.cartData = cartData;
        this.spacing = spacing;
    }

    /**
     * The member card name of the shopper's CRM member tier.
     */
    public String getMemberLevel() {
        // Read from cartData on each call, so it follows the response object the row was built
        // with.
        return cartData.getCrmShopMemberCardName();
    }

    @Override
    public int getViewType() {
        return 10022;
    }

    @Override
    public int getItemSpacing() {
        // Returns the constructor value unchanged.
        return spacing;
    }
}
