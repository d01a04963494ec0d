/*
 * Adds no behaviour to LinearLayout. Its two constructors let it be built in code or inflated from
 * XML, and the XML sets its children and attributes.
 */
package com.torlanix.product.firstscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The "play video" button over the product pictures; its icon and label come from the layout.
 */
public class ProductYoutubeLayout extends LinearLayout {

    public ProductYoutubeLayout(Context context) {
        super(context);
    }

    public ProductYoutubeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
