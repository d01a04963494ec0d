package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.AppGlobals;
import com.torlanix.cart.QuantityRange;
import com.torlanix.module.base.ui.DimensionUtils;

/**
 * Marker item for the not-matched header, reporting view type 10013 and a 14dp gap above it.
 */
public final class PromotionNonMatchItem implements QuantityRange {

    private int viewType = 10013;

    @Override
    public final int getViewType() {

        return viewType;
    }

    @Override
    public final int getItemSpacing() {

        // Uses the same 14dp as the matched header, so the two headers size alike.
        return DimensionUtils.dpToPx(14f, AppGlobals.getResources().getDisplayMetrics());
    }
}
