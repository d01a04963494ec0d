/*
 * A frame layout that inflates one fixed layout into itself and forwards text to the single label
 * inside it. Every constructor runs the same setup, so the label exists before any setText call.
 */
package com.torlanix.product.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlanix.R;

public class ProductDottedTextView extends FrameLayout {

    private TextView label;

    public ProductDottedTextView(Context context) {
        super(context);
        initView();
    }

    public ProductDottedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductDottedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductDottedTextView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflating with attachToRoot true adds the layout's children straight into this frame. That
     * is why findViewById on this view can then find the label.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_dotted_textview, this, true);

        label = (TextView) findViewById(R.id.layout_dotted_textview_label_textview);
    }

    /**
     * Both setText overloads write only to the inner label. The frame keeps no text of its own, so
     * the last call wins.
     */
    public void setText(@StringRes int resValue) {
        label.setText(resValue);
    }

    public void setText(@NonNull CharSequence text) {
        label.setText(text);
    }
}
