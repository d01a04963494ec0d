/*
 * Describes the loyalty-point row of the check-sale-page list and carries the presenter its view
 * needs. View type code 10017 makes SalePageCheckContract create a LoyaltyPointViewHolder, and the
 * row's gap is 14 dp converted to pixels by CartItemFactory.getSpacing.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.QuantityRange;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyalty.LoyaltyPointPresenter;

/**
 * Row that lets the user pay part of the cart with loyalty points.
 */
public final class LoyaltyPointItem implements QuantityRange {

    public final LoyaltyPointPresenter presenter;

    public LoyaltyPointItem(LoyaltyPointPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getViewType() {
        return 10017;
    }

    @Override
    public int getItemSpacing() {
        return CartItemFactory.getSpacing(14);
    }
}
