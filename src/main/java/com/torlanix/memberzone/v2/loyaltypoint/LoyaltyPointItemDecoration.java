/*
 * Adds a one-dp gap below every item of a RecyclerView, converted to pixels with the application
 * context's display metrics, and leaves the other three sides at zero.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.AppGlobals;
import com.torlanix.module.base.ui.DimensionUtils;

public final class LoyaltyPointItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, DimensionUtils.dpToPx(1.0f, AppGlobals.appContext.getResources().getDisplayMetrics()));
    }
}
