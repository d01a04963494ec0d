/*
 * Draws the text normally, then, while a flag is set, a filled circle with a radius of 4dp near
 * the top right corner. showDot and hideDot set the flag and call invalidate so the change is
 * redrawn.
 */
package com.torlanix.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that can show a small red dot at its top right corner, e.g. for unread content.
 */
public class DotTextView extends AppCompatTextView {

    /**
     * Anti-aliased so the small circle has smooth edges; its color is set once in the constructor.
     */
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dotVisible;

    public DotTextView(Context context) {
        this(context, null);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.parseColor("#ff5353"));
    }

    /** The view holding the text, i.e. this view. */
    public TextView getTextView() {
        return this;
    }

    public void showDot() {
        dotVisible = true;
        invalidate();
    }

    public void hideDot() {
        dotVisible = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotVisible) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            // At density 2 the radius is 8px. With width 100, right padding 10 and top padding 6,
            // the centre is (100 - 8 - 5, 8 + 3) = (87, 11): only half of each padding is taken in
            // from the edge.
            canvas.drawCircle(getWidth() - radius - getPaddingRight() / 2f, radius + getPaddingTop() / 2f,
                    radius, dotPaint);
        }
    }
}
