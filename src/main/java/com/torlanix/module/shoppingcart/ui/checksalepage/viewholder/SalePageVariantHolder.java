/*
 * Binds an UnmappedCartItem row by handing it, with the listener, to SalePageItemView.bindItem.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.cart.UnmappedCartItem;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.SalePageItemView;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class SalePageVariantHolder extends ViewHolderBase.BaseViewHolder<UnmappedCartItem> {

    private SalePageCheckContract.PromotionClickListener listener;
    private SalePageItemView salePageItemView;

    public SalePageVariantHolder(View itemView,
                                 SalePageCheckContract.PromotionClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.salePageItemView = itemView.findViewById(R.id.shoppingcart_salepage_item_view);
    }

    @Override
    public final void bind(UnmappedCartItem item) {

        super.bind(item);
        // Always passes the fixed code 10007, whatever the item holds; the other SalePage holders
        // pass other codes.
        this.salePageItemView.bindItem(item, listener, 10007);
    }
}
