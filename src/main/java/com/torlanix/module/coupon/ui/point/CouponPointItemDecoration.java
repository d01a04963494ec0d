/*
 * Sets the spacing around each item in the coupon point RecyclerView. The vertical gaps depend on
 * the item's view type and its position, and every item gets 3dp on the left and right.
 */
package com.torlanix.module.coupon.ui.point;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.module.base.ui.DimensionUtils;

public final class CouponPointItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 取得上下、左右的間隔
        int recyclerView_noMargin = DimensionUtils.dpToPx(5.0f, view.getContext().getResources().getDisplayMetrics());
        int recyclerView_defaultMargin = DimensionUtils.dpToPx(3.0f, view.getContext().getResources().getDisplayMetrics());
        // 取得item的位置
        int itemPosition = parent.getChildAdapterPosition(view);
        // 取得item的viewType
        int itemViewType = parent.getAdapter().getItemViewType(itemPosition);
        // 取得最後一個item的位置
        int itemCount = parent.getAdapter().getItemCount() - 1;

        // View type 4 gets a 15dp top gap and a 5dp bottom gap, and this branch wins even at
        // position 0. Position 0 of any other type gets no top or bottom offset from these
        // branches.
        if (itemViewType == 4) {
            // viewType 為 4 時加大上方間隔
            int place_invalidRow = DimensionUtils.dpToPx(15.0f, view.getContext().getResources().getDisplayMetrics());
            outRect.top = place_invalidRow;
            outRect.bottom = recyclerView_noMargin;

        } else if (itemPosition != 0) {
            // 若item不為第一個個
            outRect.top = recyclerView_noMargin;
            outRect.bottom = recyclerView_noMargin;
        }
        // 若item為最後一筆
        if (itemPosition == itemCount) {
            // This check runs after the branches above, so it overrides their bottom gap. For
            // example, in a 10-item list position 9 keeps its top gap but gets a 20dp bottom.
            int place_lastRow = DimensionUtils.dpToPx(20.0f, view.getContext().getResources().getDisplayMetrics());
            outRect.bottom = place_lastRow;
        }

        // 取得左右間距至outRec
        outRect.left = recyclerView_defaultMargin;
        outRect.right = recyclerView_defaultMargin;
    }
}
