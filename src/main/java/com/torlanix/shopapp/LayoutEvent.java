/*
 * Immutable pair of a bottom bar and whether it is now shown, handed to pages that lay out their
 * side buttons around it.
 */
package com.torlanix.shopapp;

import android.support.design.widget.BaseTransientBottomBar;

/**
 * A bar was shown at the bottom of the shop home, or went away; fragment is that bar.
 */
public final class LayoutEvent {

    public final BaseTransientBottomBar<?> fragment;
    public final boolean shown;

    public LayoutEvent(BaseTransientBottomBar<?> fragment, boolean shown) {
        this.fragment = fragment;
        this.shown = shown;
    }
}
