/*
 * Spaces the horizontal sale-page cards: the first card gets a fixed left inset, and every card
 * gets a right gap.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.R;
import com.torlanix.module.base.ui.DimensionUtils;

public final class SalePageSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int smallSpace;

    private int firstItemOffset;

    public SalePageSpaceDecoration(Context context) {
        Resources resource = context.getResources();

        smallSpace = resource.getDimensionPixelSize(R.dimen.small_space);

        // 16 dp converted with the display metrics, independent of the small_space dimension.
        firstItemOffset = DimensionUtils
                .dpToPx(16f, resource.getDisplayMetrics());
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        // A view being removed has no adapter position (-1), so it only gets the right gap.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = firstItemOffset;
        }
        outRect.right = smallSpace;
    }
}
