/*
 * Applies the left, top and right offsets that ItemAdapter stored for each child's position, with
 * a bottom offset of 0. For any other adapter, or a position past the end of the offsets list, it
 * leaves outRect as RecyclerView passed it in.
 */
package com.torlanix.product;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.module.config.AppConfig;

public class ItemMarginDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        ItemAdapter adapter;

        if (parent.getAdapter() instanceof ItemAdapter) {
            adapter = (ItemAdapter) parent.getAdapter();
        } else {
            AppConfig.getInstance();
            AppConfig.isTestMode();
            adapter = null;
        }

        if (adapter == null) {
            return;
        }

        int position = parent.getLayoutManager().getPosition(view);

        ItemAdapter.ItemOffsets itemOffsets;
        // The bounds check covers items added without offsets; for example, with three offsets
        // stored, position 3 gets no offsets.
        if(adapter.itemOffsets != null && position < adapter.itemOffsets.size()) {
            itemOffsets = (ItemAdapter.ItemOffsets) adapter.itemOffsets.get(position);
        } else {
            AppConfig.getInstance();
            AppConfig.isTestMode();
            itemOffsets = null;
        }

        if (itemOffsets != null) {
            outRect.left = itemOffsets.left;
            outRect.top = itemOffsets.top;
            outRect.right = itemOffsets.right;
            outRect.bottom = 0;
        }
    }
}
