package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;

/**
 * Shows the fixed "promotion not matched" title for a section header, the counterpart of the
 * matched header.
 */
public final class PromotionNonMatchHolder extends ViewHolderBase.BaseViewHolder<PromotionNonMatchItem> {

    private TextView titleView;

    public PromotionNonMatchHolder(View view) {

        super(view);
        this.titleView = view.findViewById(R.id.promotion_type_title);
    }

    @Override
    public final void bind(PromotionNonMatchItem model) {

        super.bind(model);
        // Always the same resource string, so rebinding a recycled holder only resets the title.
        this.titleView.setText(this.itemView.getContext().getString(R.string.shoppingcart_promotion_non_match));
    }
}
