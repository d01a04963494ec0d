/*
 * Heading row whose view type is supplied by the caller and returned as is. The two constants name
 * the refrigerated and frozen types.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.QuantityRange;

/**
 * Heading row above a refrigerated (view type 10008) or frozen (10009) cart group.
 */
public final class TemperatureItem implements QuantityRange {

    public static final int TYPE_REFRIGERATOR = 10008;
    public static final int TYPE_FREEZER = 10009;

    private final int viewType;

    public TemperatureItem(int viewType) {
        // No check is made, so any int passed in becomes the view type.
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
