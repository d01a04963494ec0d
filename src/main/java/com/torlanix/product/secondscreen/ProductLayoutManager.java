/*
 * A GridLayoutManager whose smoothScrollToPosition uses a scroller that places the target row at
 * the top of the list. The stickyTabHeight pixels at the top are treated as covered, so the row
 * stops just below them.
 */
package com.torlanix.product.secondscreen;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Grid layout of the second screen. A smooth scroll to a position brings that row to the top,
 * just below the sticky tab bar.
 */
public final class ProductLayoutManager extends GridLayoutManager {

    /**
     * Height in pixels that calculateDtToFit keeps free above the target row.
     */
    private final int stickyTabHeight;

    public ProductLayoutManager(Context context, int spanCount, int stickyTabHeight) {
        super(context, spanCount);
        this.stickyTabHeight = stickyTabHeight;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START aligns the target's top edge with the start of the box that
                // calculateDtToFit receives.
                return SNAP_TO_START;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // The box's start is moved down by the tab height. With SNAP_TO_START the scroll
                // distance is boxStart minus viewStart. For example, with a 120 px tab and a row
                // at 800 px, dt is 120 - 0 - 800 = -680, so the list scrolls 680 px and the row's
                // top settles 120 px from the top.
                return super.calculateDtToFit(viewStart, viewEnd, boxStart + stickyTabHeight, boxEnd, snapPreference);
            }
        };
        // The scroller finds the view for this position while scrolling and applies
        // calculateDtToFit once the view is laid out.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
