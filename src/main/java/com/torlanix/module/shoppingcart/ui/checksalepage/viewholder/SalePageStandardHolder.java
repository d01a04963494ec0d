/*
 * Binds a SalePageCartItem row by handing it, with the listener, to SalePageItemView.bindItem.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.cart.SalePageCartItem;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.SalePageItemView;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class SalePageStandardHolder extends ViewHolderBase.BaseViewHolder<SalePageCartItem> {

    private SalePageCheckContract.PromotionClickListener listener;
    private SalePageItemView salePageItemView;

    public SalePageStandardHolder(View itemView,
                                  SalePageCheckContract.PromotionClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.salePageItemView = itemView.findViewById(R.id.shoppingcart_salepage_item_view);
    }

    @Override
    public final void bind(SalePageCartItem item) {

        super.bind(item);
        // Always passes the fixed code 10004, whatever the item holds; the other SalePage holders
        // pass other codes.
        this.salePageItemView.bindItem(item, listener, 10004);
    }
}
