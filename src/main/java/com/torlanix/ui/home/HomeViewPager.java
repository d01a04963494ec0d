/*
 * A ViewPager with no added behaviour; its two-argument constructor lets it be inflated from XML
 * layouts.
 */
package com.torlanix.ui.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the shop home's tabs (home, products, ranking, ...), driven by the sliding tab row.
 */
public class HomeViewPager extends ViewPager {

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
