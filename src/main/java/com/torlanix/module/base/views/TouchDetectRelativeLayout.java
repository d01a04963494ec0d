/*
 * A RelativeLayout whose touch interception is switched on by a flag set from outside.
 */
package com.torlanix.module.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that, while it handles touches, takes them from its children, so that its own touch
 * listener gets every touch.
 */
public class TouchDetectRelativeLayout extends RelativeLayout {

    private boolean isHandle;

    public TouchDetectRelativeLayout(Context context) {
        super(context);
    }

    public TouchDetectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDetectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsHandle(boolean isHandle) {
        this.isHandle = isHandle;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to this layout's own onTouchEvent and touch
        // listener, and a child that already had the gesture receives ACTION_CANCEL. With the flag
        // off, the usual RelativeLayout interception applies.
        return isHandle || super.onInterceptTouchEvent(ev);
    }
}
