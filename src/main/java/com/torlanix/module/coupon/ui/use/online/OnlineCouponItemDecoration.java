/*
 * Sets per-item spacing for the coupon RecyclerView from each item's view type and position. The
 * default is a 10dp inset on the left, right and top, adjusted for some view types and for the
 * last item.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.module.base.ui.DimensionUtils;

public final class OnlineCouponItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = DimensionUtils.dpToPx(10.0F, view.getContext().getResources().getDisplayMetrics());
        int currentPosition = parent.getChildLayoutPosition(view);
        int currentViewType = parent.getAdapter().getItemViewType(currentPosition);
        int lastPosition = parent.getAdapter().getItemCount() - 1;

        outRect.left = size;
        outRect.right = size;
        outRect.top = size;

        // Later checks override earlier ones. View type 3 gets no top gap, and types 1 and 2 get a
        // 7dp right inset. The last item gets a 10dp bottom, and type 4 gets a 40dp bottom even
        // when it is last.
        if (currentViewType == 3) {
            outRect.top = 0;
        }

        if (currentViewType == 1 || currentViewType == 2) {
            outRect.left = size;
            outRect.right = DimensionUtils.dpToPx(7.0F, view.getContext().getResources().getDisplayMetrics());
        }

        if (currentPosition == lastPosition) {
            outRect.bottom = size;
        }

        if (currentViewType == 4) {
            outRect.bottom = DimensionUtils.dpToPx(40.0F, view.getContext().getResources().getDisplayMetrics());
        }
    }
}
