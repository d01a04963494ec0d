/*
 * Image view whose height is derived from its measured width at a 2.56:1 ratio, ignoring the
 * height measure spec.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PromotionAdImageView extends ImageView {

	public PromotionAdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        float ratio = (float) 2.56 / (float) 1;
        // Width 1080 gives 1080 / 2.56 = 421.875, rounded to 422.
        int measureHeight = Math.round((float) measureWidth / ratio);

        setMeasuredDimension(measureWidth, measureHeight);
	}
}
