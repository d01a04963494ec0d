/*
 * Draws a stroked, round-capped chevron sized to the smaller side of its bounds, using one shared
 * Paint for colour, alpha and colour filter. The Path is a field that is reset and rebuilt on
 * every draw, so drawing allocates nothing.
 */
package com.torlanix.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A right-pointing chevron in one colour, filling its bounds (24 x 24 px unless sized).
 */
public final class ArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        // The stroke grows with size but never drops below 1 px; at the 24 px intrinsic size it is
        // 2.4 px.
        paint.setStrokeWidth(Math.max(1f, size / 10f));
        // The chevron is size/3 wide and 2·size/3 tall, centred in the bounds: at 24 px its tip is
        // 4 px right of centre and its two ends are 8 px above and below centre.
        float left = bounds.centerX() - size / 6f;
        float right = bounds.centerX() + size / 6f;
        path.reset();
        path.moveTo(left, bounds.centerY() - size / 3f);
        path.lineTo(right, bounds.centerY());
        path.lineTo(left, bounds.centerY() + size / 3f);
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 24;
    }

    @Override
    public int getIntrinsicHeight() {
        return 24;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because anti-aliased edges and any set alpha leave partly covered pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
