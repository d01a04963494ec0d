/*
 * Sizes an image view to its drawable's aspect ratio when the parent fixes only one dimension.
 * After the normal measure, a zero height is derived from the width and capped at 400 dp, and a
 * zero width is derived from the height. With no drawable, the normal measure stands.
 */
package com.torlanix.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.torlanix.AppGlobals;
import com.torlanix.module.base.ui.DimensionUtils;

public class FitImageView extends ImageView {

    @TargetApi(21)
    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = this.getDrawable();

        if (drawable == null)
            return;

        // Spec sizes are read whatever the spec mode, so any spec that reports 0 counts as a
        // missing dimension.
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        if (parentHeight == 0 && parentWidth == 0) {
            // nothing to scale from; keep both sizes as given
        } else if (parentHeight == 0) {

            // For example, a width of 1080 and a 1200 by 800 drawable give 1080 * 800 / 1200 =
            // 720. Integer division truncates, and the 400 dp cap is converted to pixels for the
            // current display.
            int resultHeight = parentWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();

            this.setMeasuredDimension(parentWidth, Math.min(DimensionUtils.dpToPx(400, AppGlobals.appContext.getResources().getDisplayMetrics()), resultHeight));
            return;
        } else if (parentWidth == 0) {
            // Width follows the height with no cap. For example, a height of 300 and a 1200 by 800
            // drawable give 450.
            parentWidth = parentHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }

        this.setMeasuredDimension(parentWidth, parentHeight);
    }
}
