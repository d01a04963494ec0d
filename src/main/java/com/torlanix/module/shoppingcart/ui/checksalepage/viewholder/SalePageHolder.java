/*
 * Binds a cart item row by reading its shipping type and passing the item, the listener and a
 * fixed int code chosen by that type to SalePageItemView.bindItem.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.SaleProductShippingTypeDef;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.SalePageItemView;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class SalePageHolder extends ViewHolderBase.BaseViewHolder<SalePageItem> {

    public SalePageItemView salePageItemView;
    private SalePageCheckContract.PromotionClickListener listener;

    public SalePageHolder(View itemView, SalePageCheckContract.PromotionClickListener listener) {

        super(itemView);
        this.listener = listener;
        this.salePageItemView = itemView.findViewById(R.id.shoppingcart_salepage_item_view);
    }

    @Override
    public final void bind(SalePageItem item) {

        super.bind(item);
        // The cart item's raw shipping-type value is converted to the enum with from before the
        // switch.
        SaleProductShippingTypeDef type = SaleProductShippingTypeDef.from(item.cartItem.getSaleProductShippingTypeDef());
        // Several types share a code: CustomerAppointment and Normal both pass 10003, and all
        // three pre-order types pass 10005. A value not among these cases skips bindItem, so the
        // view keeps whatever it showed before.
        switch (type) {
            case CustomerAppointment:
            case Normal:
                this.salePageItemView.bindItem(item, listener, 10003);
                break;
            case PreOrderWithWorkingDay:
            case PreOrderWithStartDate:
            case PreOrderWithStartDateAndEndDate:
                this.salePageItemView.bindItem(item, listener, 10005);
                break;
            case RegularOrder:
                this.salePageItemView.bindItem(item, listener, 10023);
                break;
            case CustomMade:
                this.salePageItemView.bindItem(item, listener, 10006);
                break;
        }
    }
}
