/*
 * Base card inflated from salepage_card_small; it adds nothing to the base binding.
 */
package com.torlanix.category.ui;

import android.content.Context;

import com.torlanix.R;

/**
 * Tile of the two-column sale page list: picture on top, texts below.
 */
public final class SalePageSmallItemCardView extends BaseSalePageCardView {
    public SalePageSmallItemCardView(Context context) {
        super(context, R.layout.salepage_card_small);
    }
}
