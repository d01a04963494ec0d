package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.AppGlobals;
import com.torlanix.cart.QuantityRange;
import com.torlanix.module.base.ui.DimensionUtils;

/**
 * Marker item for the matched-promotion header, reporting view type 10012 and a 14dp gap above it.
 */
public final class PromotionMatchItem implements QuantityRange {

    private int viewType = 10012;

    @Override
    public final int getViewType() {

        return viewType;
    }

    @Override
    public final int getItemSpacing() {

        // Converted on each call, so the pixel value follows the current display density.
        return DimensionUtils.dpToPx(14f, AppGlobals.getResources().getDisplayMetrics());
    }
}
