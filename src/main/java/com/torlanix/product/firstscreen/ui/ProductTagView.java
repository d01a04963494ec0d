/*
 * Rebuilds the row on each setTagList call: every old view is removed, and one new
 * ProductSmallTagView per text is added in list order.
 */
package com.torlanix.product.firstscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.product.ui.ProductSmallTagView;

import java.util.List;

/**
 * A row of small tags (exclusive, gift, free shipping, ...), one ProductSmallTagView each.
 */
public class ProductTagView extends LinearLayout {

    public ProductTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ProductTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the shown tags with the given texts.
     */
    public final void setTagList(List<String> tags) {
        removeAllViews();
        // 4 dp is converted to pixels for the screen's density, so the gap looks the same size on
        // every screen.
        int gap = DimensionUtils.dpToPx(4f, getResources().getDisplayMetrics());
        for (String tag : tags) {
            ProductSmallTagView tagView = new ProductSmallTagView(getContext());
            tagView.setText(tag);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every tag, the last one included, gets the gap on its right side; tags must not be
            // null.
            lp.rightMargin = gap;
            addView(tagView, lp);
        }
    }
}
