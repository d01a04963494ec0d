/*
 * Adds spacing around promotion rows. When hasHeader is set, the row at position 1 gets 8dp below
 * it. Rows from headerCount onwards are spaced as a two-column grid: outer edges get 8dp and inner
 * edges 4dp, so neighbouring cards sit 8dp apart. Other rows below headerCount get no offset.
 */
package com.torlanix.module.promotion.ui.v2;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.AppGlobals;
import com.torlanix.module.base.ui.DimensionUtils;

/**
 * 特殊活動 v2 ItemDecoration
 * <p>
 * 處理 Margin 的範圍
 */
public final class PromotionItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Both fields default to 0 and false, and in that case every row gets grid spacing.
     */
    int headerCount;
    boolean hasHeader;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);

        if (hasHeader && position == 1) {
            outRect.bottom = DimensionUtils.dpToPx(8, AppGlobals.getResources().getDisplayMetrics());
        } else if (position >= headerCount) {
            // Example: with headerCount 3, position 6 gives pos 3, which is odd, so the row gets
            // left 4dp and right 8dp.
            int pos = position - headerCount;
            outRect.top = DimensionUtils.dpToPx(8, AppGlobals.getResources().getDisplayMetrics());
            if (pos % 2 == 0) {
                outRect.right = DimensionUtils.dpToPx(4, AppGlobals.getResources().getDisplayMetrics());
                outRect.left = DimensionUtils.dpToPx(8, AppGlobals.getResources().getDisplayMetrics());
            } else {
                outRect.right = DimensionUtils.dpToPx(8, AppGlobals.getResources().getDisplayMetrics());
                outRect.left = DimensionUtils.dpToPx(4, AppGlobals.getResources().getDisplayMetrics());
            }
        }
    }
}
