/*
 * Shows a row with no data, only a background colour that is set once when the holder is created.
 * bind does nothing.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.view.View;

import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.ui.GlobalColors;

import com.torlanix.R;

public final class SpacerViewHolder extends BaseViewHolder {

    /**
     * Constructor.
     * @param itemView the view of the item
     */
    public SpacerViewHolder(View itemView) {
        super(itemView);
        // GlobalColors is asked for the colour under this key, and the bg_coupon_exchangebar
        // resource colour is the fallback.
        itemView.setBackgroundColor(GlobalColors.getColorOrDefault("ToBeConfirmedY",
                AppContextHolder.getInstance().getResources().
                        getColor(R.color.bg_coupon_exchangebar)
        ));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bind(Object item) {

    }
}
