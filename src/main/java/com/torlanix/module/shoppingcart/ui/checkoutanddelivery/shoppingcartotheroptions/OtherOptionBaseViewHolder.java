/*
 * Common holder type of the delivery-options list, which lets OtherOptionAdapter bind every row
 * kind through one bind call with its OptionItem.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row holder of the delivery-options list.
 */
public abstract class OtherOptionBaseViewHolder extends RecyclerView.ViewHolder {

    public OtherOptionBaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(OptionItem optionItem);
}
