/*
 * Sale page header banner image that sizes its height from its measured width at a 2.13:1 ratio,
 * ignoring the height measure spec.
 */
package com.torlanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Sale page banner 圖片大小按照比例縮放
 */
public class SalePageHeaderAdImageView extends ImageView {
	
	public SalePageHeaderAdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        float ratio = (float) 2.13 / (float) 1;
        // Width 1080 gives 1080 / 2.13 ≈ 507.04, rounded to 507.
        int measureHeight = Math.round((float) measureWidth / ratio);

        setMeasuredDimension(measureWidth, measureHeight);
	}

}
