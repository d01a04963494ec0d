/*
 * Presenter for the loyalty point row, reading the loyalty state from the cart response and
 * passing user actions on. Icon taps open a dialog on the attached view, and checkbox changes go
 * to the listener. The view is assigned from outside and is null until then.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.loyalty;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.CheckSalePageContract;

/**
 * Presenter of the loyalty point row: the checkbox reports the choice to the listener, the icon
 * explains the points.
 */
public final class LoyaltyPointPresenter implements CheckSalePageContract.LoyaltyPointPresenter {

    public final ShoppingCartData cartData;

    /** The row view bound last; set by the view holder. */
    public CheckSalePageContract.LoyaltyPointView view;

    private final CheckSalePageContract.CheckedChangeListener listener;

    public LoyaltyPointPresenter(ShoppingCartData cartData, CheckSalePageContract.CheckedChangeListener listener) {
        this.cartData = cartData;
        this.listener = listener;
    }

    @Override
    public void onIconClick() {
        // Taps made before a view is attached are ignored.
        if (view != null) {
            view.showKnowMoreDialog(cartData.getLoyaltyPoint().getPrompt());
        }
    }

    /**
     * Only a change away from the cart's current state is reported, so binding the checkbox does
     * not reload the cart.
     */
    @Override
    public void onCheckedChange(boolean isChecked) {
        // For example, with points in use, binding the box as checked compares true with true and
        // sends nothing, while unchecking sends false.
        if (isChecked != cartData.getLoyaltyPoint().isUsing()) {
            listener.onCheckedChanged(isChecked);
        }
    }
}
