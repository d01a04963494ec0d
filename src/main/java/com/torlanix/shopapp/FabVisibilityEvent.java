/*
 * Immutable pair of a bottom bar and whether it is now visible, handed to pages that move floating
 * buttons around it.
 */
package com.torlanix.shopapp;

import android.support.design.widget.BaseTransientBottomBar;

/**
 * A bar at the bottom of the shop home became visible or went away; fragment is that bar.
 */
public final class FabVisibilityEvent {

    public final BaseTransientBottomBar<?> fragment;
    public final boolean visible;

    public FabVisibilityEvent(BaseTransientBottomBar<?> fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
}
