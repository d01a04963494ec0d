/*
 * Item decoration that leaves a 12 dp gap to the right of every basket item, including the last
 * one, and adds no other offsets.
 */
package com.torlanix.module.promotion.ui.basket;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.AppGlobals;
import com.torlanix.module.base.ui.DimensionUtils;

public final class BasketItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {

        // The dp value is turned into pixels with the app-wide display metrics, not those of the
        // parent.
        outRect.set(0, 0, DimensionUtils.dpToPx(12.0F,
                AppGlobals.getResources().getDisplayMetrics()), 0);
    }
}
