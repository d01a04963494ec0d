/*
 * Sets the elevation of a toolbar or a bar below it: zero when flat, a fixed small shadow when
 * raised, and none at all for DontChange.
 */
package com.torlanix.module.base.ui;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * How high a toolbar (or a bar under it) stands above the content: flat, raised by a small
 * shadow, or left as it is.
 */
public enum ToolbarLevel {
    LevelZero,
    LevelOne,
    DontChange;

    private static final float LEVEL_ONE_ELEVATION_DP = 4f;

    /** Gives view the elevation of level; DontChange leaves it untouched. */
    public static void apply(View view, ToolbarLevel level) {
        // A null view or level does nothing, so callers can pass either without checking.
        if (view == null || level == null) {
            return;
        }
        switch (level) {
            case LevelZero:
                ViewCompat.setElevation(view, 0f);
                break;
            case LevelOne:
                // The 4dp shadow depth is converted to pixels with the view's own display metrics.
                ViewCompat.setElevation(view, DimensionUtils.dpToPx(LEVEL_ONE_ELEVATION_DP,
                        view.getResources().getDisplayMetrics()));
                break;
            default:
                break;
        }
    }
}
