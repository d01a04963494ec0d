/*
 * Lays out a horizontal row, centred vertically, that holds one inner horizontal row called
 * iconContainer, which wraps its content and starts empty. The constructor builds everything, so
 * the container exists as soon as the view does, and the context passed in is kept for the code
 * that later adds the icons.
 */
package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Row of payment and delivery icons; DeliveryViewHolder fills iconContainer.
 */
public class ProductDeliveryLayout extends LinearLayout {

    public final Context context;
    public final LinearLayout iconContainer;

    public ProductDeliveryLayout(Context context) {
        this(context, null);
    }

    public ProductDeliveryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconContainer = new LinearLayout(context);
        iconContainer.setOrientation(HORIZONTAL);
        iconContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(iconContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
