/*
 * Gives each product of the strip a half gap on both sides and a full gap at the two outer ends,
 * so neighbouring products end up one full gap apart.
 */
package com.torlanix.module.infomodule.ui.detail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.module.base.ui.DimensionUtils;

/**
 * Horizontal gap between the products of the info basket strip, and at its two ends.
 */
public final class InfoBasketItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = DimensionUtils.dpToPx(8f, view.getResources().getDisplayMetrics());
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? gap : gap / 2;
        // With a gap of 16 px, the first item gets 16 left and 8 right, middle items get 8 and 8,
        // and the last gets 8 and 16. A single item gets 16 on both sides.
        outRect.right = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1 ? gap : gap / 2;
    }
}
