/*
 * Scales a text view from fromScale to toScale with the view's property animator, using the
 * SCALE_SHOW pair to pop a text in or the SCALE_HIDE pair to shrink it away.
 */
package com.torlanix.module.base.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * A text (such as a badge count) that bounces in or out by scaling from fromScale to toScale.
 */
public class BounceTextView extends AppCompatTextView {

    public static final float SCALE_SHOW_FROM = 0.5f;
    public static final float SCALE_SHOW_TO = 1f;
    public static final float SCALE_HIDE_FROM = 1f;
    public static final float SCALE_HIDE_TO = 0f;

    public float fromScale = SCALE_SHOW_FROM;
    public float toScale = SCALE_SHOW_TO;
    public Interpolator interpolator;
    /** Length of the bounce in milliseconds; 0 jumps to toScale at once. */
    public long duration;

    public BounceTextView(Context context) {
        super(context);
    }

    public BounceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startBounce() {
        // Any running bounce is cancelled first, so restarting one halfway always begins again
        // from fromScale.
        animate().cancel();
        setScaleX(fromScale);
        setScaleY(fromScale);
        if (interpolator != null) {
            // With no interpolator set, the animator keeps whichever one it already has.
            animate().setInterpolator(interpolator);
        }
        // Both axes scale together, so the text grows or shrinks evenly from its pivot.
        animate().scaleX(toScale).scaleY(toScale).setDuration(duration).start();
    }
}
