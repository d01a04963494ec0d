package com.torlanix.module.base.tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * DrawableTinter utility class for tinting {@link Drawable}.
 *
 * The usage is quite simple which the parameters of tintDrawable are (Drawable target, int tintColor, int defaultColor).
 * Drawable target is the icon drawable you want to tint.
 * tintColor is the color you want to tint for android.R.attr.state_pressed, android.R.attr.state_active,
 * android.R.attr.state_selected and android.R.attr.state_checked.
 * defaultColor is the default color for other states.
 */
public final class DrawableTinter {

    /**
     * Returns a mutated wrapped copy so tinting does not change other users of the same drawable;
     * callers must use the returned drawable.
     */
    public final Drawable tintDrawable(Drawable target, int inputColor, int inputDefaultColor) {

        Drawable wrappedOutButton = DrawableCompat.wrap(target).mutate();

        // States match in order, so a pressed and selected drawable takes the first entry; the
        // empty set must stay last as the catch-all.
        ColorStateList colourStates = new ColorStateList(
            new int[][]{
                new int[]{android.R.attr.state_pressed},  // pressed
                new int[]{android.R.attr.state_active},   // active
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{android.R.attr.state_checked},  // checked
                new int[]{}				  // any other state
            },
            new int[]{inputColor, inputColor, inputColor, inputColor, inputDefaultColor}
        );

        DrawableCompat.setTintList(wrappedOutButton, colourStates);

        return wrappedOutButton;
    }
}
