/*
 * Each constructor passes its arguments straight to the matching RelativeLayout constructor, so
 * layouts can inflate this class as they would a RelativeLayout.
 */
package com.torlanix.module.base.views.foreground;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws a foreground drawable (android:foreground) over its children.
 */
public class ForegroundRelativeLayout extends RelativeLayout {

    public ForegroundRelativeLayout(Context context) {
        super(context);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API level 21, so this one must
     * not be called on older systems.
     */
    public ForegroundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
