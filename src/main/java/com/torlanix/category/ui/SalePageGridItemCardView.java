/*
 * Base card inflated from salepage_card_grid. All binding, including the picture, comes from
 * BaseSalePageCardView.
 */
package com.torlanix.category.ui;

import android.content.Context;

import com.torlanix.R;

/**
 * Row of the one-column list mode: picture on the left, texts on the right.
 */
public final class SalePageGridItemCardView extends BaseSalePageCardView {
    public SalePageGridItemCardView(Context context) {
        super(context, R.layout.salepage_card_grid);
    }
}
