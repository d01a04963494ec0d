/*
 * Immutable event for a sidebar row tap, also carrying the expanded flag exactly as the poster
 * passed it.
 */
package com.torlanix.sidebar.events;

import android.view.View;

/**
 * Posted when a sidebar row is tapped, with the row's view and adapter position.
 */
public final class SideBarViewItemClickEvnet {
    public final View view;
    public final int position;
    public final boolean expanded;

    public SideBarViewItemClickEvnet(View view, int position, boolean expanded) {
        this.view = view;
        this.position = position;
        this.expanded = expanded;
    }
}
