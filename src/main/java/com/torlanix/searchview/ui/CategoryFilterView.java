package com.torlanix.searchview.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The category page of the search filter pager (its tab is titled with the categories).
 */
public final class CategoryFilterView extends LinearLayout {

    public CategoryFilterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
