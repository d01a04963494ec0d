/*
 * A small tag label drawn as a rounded, outlined box. Its text color, stroke color and fill color
 * come from CmsColorManager, which is given resource colors or white as input. All styling is
 * built in code during construction and attrs is not read, so setText is the only thing callers
 * can change afterwards.
 */
package com.torlanix.product.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;

public class ProductSmallTagView extends FrameLayout {

    private TextView tagTextView;

    public ProductSmallTagView(Context context) {
        super(context);
        this.initView(context);
    }

    public ProductSmallTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ProductSmallTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    public ProductSmallTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout and returns this frame. Searching the
        // returned view therefore finds the inner text view.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_product_small_tag_textview, this);
        tagTextView = (TextView) view.findViewById(R.id.layout_product_small_tag_textview_textview);
        tagTextView.setTextColor(CmsColorManager.getInstance().getRegularRedAlpha60Color(context.getResources().getColor(R.color.font_secondary_tag)));

        // A fresh drawable per instance keeps one tag's stroke and fill independent of every other
        // tag.
        GradientDrawable newDrawable = new GradientDrawable();
        // Sizes are converted from dp to pixels with the screen density. At density 2.0, the 1dp
        // stroke becomes 2px and the 2dp corner radius becomes 4px.
        newDrawable.setStroke(DimensionUtils.dpToPx(1, context.getResources().getDisplayMetrics()),
                CmsColorManager.getInstance().getRegularRedAlpha8Color(context.getResources().getColor(R.color.bg_secondary_tag_frame)));
        newDrawable.setColor(CmsColorManager.getInstance().getRegularRedAlpha8Color(Color.WHITE));
        newDrawable.setCornerRadius(DimensionUtils.dpToPx(2, context.getResources().getDisplayMetrics()));
        // Equal 4dp padding on all sides keeps the text clear of the outline drawn by the
        // background.
        tagTextView.setPadding(
                DimensionUtils.dpToPx(4, context.getResources().getDisplayMetrics()),
                DimensionUtils.dpToPx(4, context.getResources().getDisplayMetrics()),
                DimensionUtils.dpToPx(4, context.getResources().getDisplayMetrics()),
                DimensionUtils.dpToPx(4, context.getResources().getDisplayMetrics()));
        tagTextView.setBackground(newDrawable);
    }

    /**
     * Only the text changes; the colors and shape built in initView stay as they are.
     */
    public void setText(CharSequence text) {
        this.tagTextView.setText(text);
    }

    public void setText(@StringRes int text) {
        this.tagTextView.setText(text);
    }
}
