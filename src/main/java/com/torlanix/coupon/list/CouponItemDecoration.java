/*
 * Spaces the coupon list rows: every row gets side margins and a small bottom gap, the first row
 * also gets extra top space, and the last row gets a larger bottom gap. The last row is found from
 * itemCount, which the list screen sets each time it refills the adapter.
 */
package com.torlanix.coupon.list;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.AppGlobals;
import com.torlanix.R;

public final class CouponItemDecoration extends RecyclerView.ItemDecoration {

    private int headerCount = 0;
    int itemCount = 0;

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position == 0) {
            outRect.top = (int) AppGlobals.application.getResources()
                    .getDimension(R.dimen.middle_space);
        }

        outRect.left = (int) AppGlobals.application.getResources()
                .getDimension(R.dimen.middle_margin_left);
        outRect.right = (int) AppGlobals.application.getResources()
                .getDimension(R.dimen.middle_margin_right);
        outRect.bottom = (int) AppGlobals.application.getResources()
                .getDimension(R.dimen.small_margin_bottom);
        // With itemCount 6, the row at position 5 gets the middle_space bottom instead of
        // small_margin_bottom.
        if (position == itemCount - 1) {
            outRect.bottom = (int) AppGlobals.application.getResources()
                    .getDimension(R.dimen.middle_space);
        }
    }
}
