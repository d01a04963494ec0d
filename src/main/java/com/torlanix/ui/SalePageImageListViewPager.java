/*
 * Pager that measures itself square by using its width constraint for its height too.
 */
package com.torlanix.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of sale page pictures; the pictures are square, so the pager is as high as it is wide.
 */
public class SalePageImageListViewPager extends ViewPager {

    public SalePageImageListViewPager(Context context) {
        super(context);
    }

    public SalePageImageListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec, so a pager 360px wide also measures 360px
        // high.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
