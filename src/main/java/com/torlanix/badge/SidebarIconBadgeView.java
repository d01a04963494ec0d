/*
 * An image view whose only addition is setTintColors, which passes this view and both colors to
 * ThemeStyler.tintImageView.
 */
package com.torlanix.badge;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.torlanix.theme.ThemeStyler;

/**
 * Icon of a sidebar row, tinted with one color while the row is pressed or selected and another
 * otherwise.
 */
public final class SidebarIconBadgeView extends AppCompatImageView {

    public SidebarIconBadgeView(Context context) {
        super(context);
    }

    public SidebarIconBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tints the current image; does nothing without one. */
    public void setTintColors(int activeColor, int normalColor) {
        // Nothing is recorded when this is skipped, so call it again after an image has been set.
        if (getDrawable() != null) {
            ThemeStyler.tintImageView(this, activeColor, normalColor);
        }
    }
}
