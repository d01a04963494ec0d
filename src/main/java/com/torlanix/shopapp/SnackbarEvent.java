/*
 * Immutable record of a snackbar and whether it was shown or dismissed; it is the element type of
 * the page subject.
 */
package com.torlanix.shopapp;

import android.support.design.widget.Snackbar;

/**
 * A snackbar of the shop home was shown or dismissed; the home pages move their floating buttons
 * out of its way.
 */
public final class SnackbarEvent {

    public final Snackbar snackbar;
    public final boolean shown;

    public SnackbarEvent(Snackbar snackbar, boolean shown) {
        this.snackbar = snackbar;
        this.shown = shown;
    }
}
