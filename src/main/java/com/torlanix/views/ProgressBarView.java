/*
 * A frame layout holding one centred indeterminate ProgressBar that consumes every touch it
 * receives.
 */
package com.torlanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading overlay: a centred spinner that swallows touches while it is visible.
 */
public class ProgressBarView extends FrameLayout {

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable so it takes whole touch streams. Together with onTouchEvent returning true,
        // this keeps touches from reaching the views beneath it while it is shown.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
