/*
 * Holds a cart-group row with no fields or binding of its own; all its behaviour comes from
 * BaseViewHolder typed to CheckSalePageItem.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class CartGroupViewHolder extends ViewHolderBase.BaseViewHolder<CheckSalePageItem> {
    public CartGroupViewHolder(View itemView) {
        super(itemView);
    }
}
