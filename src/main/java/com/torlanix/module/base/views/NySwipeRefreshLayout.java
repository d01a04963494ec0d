/*
 * Lets a pull-to-refresh wrap a layout whose scrolling list sits deeper inside, by checking a
 * chosen descendant instead of the direct child.
 */
package com.torlanix.module.base.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A SwipeRefreshLayout whose list need not be its direct child: the pull starts only when the
 * child set by setScrollableChild is scrolled to its top.
 */
public class NySwipeRefreshLayout extends SwipeRefreshLayout {

    private View scrollableChild;

    public NySwipeRefreshLayout(Context context) {
        super(context);
    }

    public NySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableChild(View scrollableChild) {
        this.scrollableChild = scrollableChild;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollableChild != null) {
            // True while the view can still scroll up, that is, while it is not at its top, which
            // keeps the refresh gesture from starting.
            return scrollableChild.canScrollVertically(-1);
        }
        // With no child set, the parent's own check applies.
        return super.canChildScrollUp();
    }
}
