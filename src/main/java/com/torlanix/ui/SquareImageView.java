/*
 * Image view that forces a square size, copying its measured width to its height by default, or
 * its height to its width when the accordingTo attribute selects height.
 */
package com.torlanix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.torlanix.R;

public class SquareImageView extends AppCompatImageView {

	private final static int ACCORDING_TO_WIDTH = 0;
	private final static int ACCORDING_TO_HEIGHT = 1;
	private int mode;

	public SquareImageView(Context context) {
		super(context);
		readAttributes(null, 0);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs, 0);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs, defStyle);
	}

	private void readAttributes(AttributeSet attrs, int defStyle) {
		// Width mode is the default both when no attribute set is given and when accordingTo is
		// absent.
		mode = ACCORDING_TO_WIDTH;
		TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.SquareImageView, defStyle, 0);
		if (a.hasValue(R.styleable.SquareImageView_accordingTo)) {
			mode = a.getInt(R.styleable.SquareImageView_accordingTo, ACCORDING_TO_WIDTH);
		}
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures normally first; for example a 300 by 200 result becomes 300 by 300 in width
		// mode, and any accordingTo value other than the two modes keeps the normal size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mode == ACCORDING_TO_WIDTH) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, width);
		} else if (mode == ACCORDING_TO_HEIGHT) {
			int height = getMeasuredHeight();
			setMeasuredDimension(height, height);
		}
	}

}
