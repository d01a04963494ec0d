/*
 * RecyclerView that hides a category tab bar while the list scrolls down and shows it otherwise,
 * and sizes grid cells so that each row holds viewSpan items. Installing a GridLayoutManager
 * records its span count and attaches a lookup that gives position 0 a full row when a header
 * picture is flagged. setTabBar hands the bar to the shared CategoryHeaderState that both scroll
 * directions use.
 */
package com.torlanix.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.category.newcategory.CategoryHeaderState;

public class TripleLayoutRecyclerView extends RecyclerView {

    private int viewSpan;
    public boolean hasHeaderPicture = false;

    private CategoryHeaderState categoryHeader;

    public TripleLayoutRecyclerView(Context context) {
        super(context);

        init();
    }

    public TripleLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TripleLayoutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        categoryHeader = new CategoryHeaderState();
        // Any event with dy of zero or less counts as upward and shows the bar.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    // 往下滑
                    categoryHeader.hiddenTabBar(getContext());
                } else {
                    // 往上滑
                    categoryHeader.showTabBar(getContext());
                }
            }
        });
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            // Defaults viewSpan to the grid's span count, giving one span per item; a later
            // setViewSpan call overrides it.
            viewSpan = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int i) {

                    // The lookup reads the current layout manager on every call, so it must still
                    // be a GridLayoutManager; viewSpan must be non-zero here, as it is the divisor
                    // below.
                    if (hasHeaderPicture && i == 0) {//header picture
                        return ((GridLayoutManager)getLayoutManager()).getSpanCount();
                    } else {
                        // Gives spanCount / viewSpan; for example 6 spans with viewSpan 3
                        // gives 2, and equal values give 1.
                        return ((GridLayoutManager)getLayoutManager()).getSpanCount() / viewSpan;
                    }
                }
            });
        }
    }

    /**
     * Call before layout so that position 0 spans the full row; the flag is read on every span
     * lookup.
     */
    public void setHasHeaderPicture(boolean hasHeaderPicture) {
        this.hasHeaderPicture = hasHeaderPicture;
    }

    public void setTabBar(LinearLayout tabBar) {
        categoryHeader.setTabBar(tabBar);
    }

    public void setViewSpan(int viewSpan) {
        this.viewSpan = viewSpan;
    }
}
