/*
 * A centred white label on a translucent black background, with its text taken from a string
 * resource.
 */
package com.torlanix.module.base.views.productinfo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.torlanix.R;

/**
 * "Sold out" overlay laid over a product picture.
 */
public class ProductInfoSoldOutView extends TextView {

    public ProductInfoSoldOutView(Context context) {
        this(context, null);
    }

    public ProductInfoSoldOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // ARGB value: the leading 0x99 alpha lets the picture show through behind the text.
        setBackgroundColor(0x99000000);
        setText(R.string.product_info_sold_out);
    }
}
