/*
 * A plain view whose height always follows its width at 16:9, whatever height the parent offers.
 */
package com.torlanix.module.promotion.ui.v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A see-through row that keeps the live player's aspect ratio (16:9 of its width), so the
 * pinned player shows through it.
 */
public class LiveTransparentView extends View {

    private static final float ASPECT_RATIO = 16f / 9f;

    public LiveTransparentView(Context context) {
        super(context);
    }

    public LiveTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, and the cast truncates. Example: a width of 360 divided by
        // 1.777… gives 202.5, so the height is 202.
        setMeasuredDimension(width, (int) (width / ASPECT_RATIO));
    }
}
