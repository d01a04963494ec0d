/*
 * Adds top spacing to each row of the list: the full topMargin above the first row and half of it
 * above every other row.
 */
package com.torlanix.module.infomodule.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space above the first row (topMargin) and between the rows of an info module list.
 */
public final class InfoModuleItemDecoration extends RecyclerView.ItemDecoration {

    private final int topMargin;

    public InfoModuleItemDecoration(int topMargin) {
        this.topMargin = topMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Halving is integer division: with topMargin 9, row 0 gets 9 and every other row gets 4.
        // A view with no adapter position (-1) also gets the half gap.
        outRect.top = position == 0 ? topMargin : topMargin / 2;
    }
}
