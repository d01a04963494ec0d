/*
 * Binds a loyalty-point row by wrapping its view in a new LoyaltyPointItemView, linking that view
 * and the item's presenter to each other, and copying the presenter's cart loyalty-point state
 * into the view.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.cart.QuantityRange;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;
import com.torlanix.module.shoppingcart.ui.checksalepage.LoyaltyPointItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.LoyaltyPointItemView;

public final class LoyaltyPointViewHolder extends ViewHolderBase.BaseViewHolder {
    public LoyaltyPointViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(QuantityRange data) {
        // The cast requires every item bound here to be a LoyaltyPointItem.
        LoyaltyPointItem item = (LoyaltyPointItem) data;
        super.bind(item);

        // A new wrapper is made on every bind, and the presenter's view is replaced with it, so
        // the presenter talks to whichever row was bound last.
        LoyaltyPointItemView loyaltyPointItemView = new LoyaltyPointItemView(itemView);
        loyaltyPointItemView.presenter = item.presenter;
        item.presenter.view = loyaltyPointItemView;

        // Availability, checked state, rule text, discount price and description all come from the
        // presenter's cart data, which must have a non-null loyalty point here.
        loyaltyPointItemView.setAvailable(item.presenter.cartData.getLoyaltyPoint().isEnableOption());
        loyaltyPointItemView.setChecked(item.presenter.cartData.getLoyaltyPoint().isUsing());
        loyaltyPointItemView.setCheckboxText(item.presenter.cartData.getLoyaltyPoint().getRuleDescription());
        loyaltyPointItemView.setDiscountPrice(item.presenter.cartData.getLoyaltyPoint().getDiscountPrice());
        loyaltyPointItemView.setDescription(item.presenter.cartData.getLoyaltyPoint().getDescription());
    }
}
