/*
 * Shows the header for matched promotions: the constructor finds the title view and each bind puts
 * a fixed string resource in it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

public final class PromotionMatchHolder extends ViewHolderBase.BaseViewHolder<PromotionMatchItem> {

    private TextView titleView;

    public PromotionMatchHolder(View itemView) {

        super(itemView);
        this.titleView = itemView.findViewById(R.id.promotion_type_title);
    }

    @Override
    public final void bind(PromotionMatchItem model) {

        super.bind(model);
        // The text comes from a resource alone, so every matched header looks the same whatever
        // the model holds.
        this.titleView.setText(this.itemView.getContext().getString(R.string.shoppingcart_promotion_match));
    }
}
