/*
 * Adds spacing around RecyclerView items of one view type, placed in left and right grid
 * positions, and gives every other item zero offsets.
 */
package com.torlanix.cms.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.AppGlobals;
import com.torlanix.grid.GridHelper;
import com.torlanix.module.base.ui.DimensionUtils;

public final class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Maps each adapter position to the column case that the nested switch below chooses on.
     */
    public GridHelper gridHelper = new GridHelper();

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int viewType = parent.getChildViewHolder(view).getItemViewType();
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        int bottom = 0;

        int left;
        int right;

        switch (viewType) {
            case 6:

                // Only view type 6 gets spacing: a 10dp gap above each item, converted to pixels
                // with the application's display metrics.
                top = DimensionUtils.dpToPx(10.0F, AppGlobals.application.getResources().getDisplayMetrics());

                switch (gridHelper.getColumnPosition(position)) {
                    // Outer edges get 10dp and the inner side 5dp, so two neighbouring items leave
                    // 10dp between them, the same as at the screen edges.
                    case TwoLeft:
                        left = DimensionUtils.dpToPx(10.0F, AppGlobals.application.getResources().getDisplayMetrics());
                        right = DimensionUtils.dpToPx(5.0F, AppGlobals.application.getResources().getDisplayMetrics());
                        break;
                    case TwoRight:
                        left = DimensionUtils.dpToPx(5.0F, AppGlobals.application.getResources().getDisplayMetrics());
                        right = DimensionUtils.dpToPx(10.0F, AppGlobals.application.getResources().getDisplayMetrics());
                        break;
                    // Any other column case, like every other view type, gets no side offsets; the
                    // bottom offset is always zero.
                    default:
                        left = 0;
                        right = 0;
                        break;
                }
                break;
            default:
                left = 0;
                right = 0;
        }

        outRect.set(left, top, right, bottom);
    }
}
