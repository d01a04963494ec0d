/*
 * Binds a SalePageCartItem2 row by handing it, with the listener, to SalePageItemView.bindItem.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.cart.SalePageCartItem2;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.SalePageItemView;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class SalePageSpecialHolder extends ViewHolderBase.BaseViewHolder<SalePageCartItem2> {

    private SalePageCheckContract.PromotionClickListener listener;
    private SalePageItemView salePageItemView;

    public SalePageSpecialHolder(View itemView,
                                 SalePageCheckContract.PromotionClickListener listener) {

        super(itemView);
        this.listener = listener;
        this.salePageItemView = itemView.findViewById(R.id.shoppingcart_salepage_item_view);
    }

    @Override
    public final void bind(SalePageCartItem2 item) {

        super.bind(item);
        // Always passes the fixed code 10020, unlike SalePageHolder, which picks a code by
        // shipping type.
        this.salePageItemView.bindItem(item, listener, 10020);
    }
}
