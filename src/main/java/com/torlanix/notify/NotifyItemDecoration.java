/*
 * Adds a one-dp gap below every row of a RecyclerView by setting only the bottom item offset,
 * leaving the left, top and right offsets untouched.
 */
package com.torlanix.notify;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.AppGlobals;
import com.torlanix.module.base.ui.DimensionUtils;

public final class NotifyItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerSize = DimensionUtils.dpToPx(1.0F, AppGlobals.application.getResources().getDisplayMetrics());

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerSize;
    }
}
