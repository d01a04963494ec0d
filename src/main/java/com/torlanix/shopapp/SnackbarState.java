/*
 * Immutable record of a snackbar and whether it is currently shown or was just dismissed.
 */
package com.torlanix.shopapp;

import android.support.design.widget.Snackbar;

/**
 * A snackbar that was just shown (isShown true) or dismissed (false).
 */
public final class SnackbarState {

    public final Snackbar snackbar;
    public final boolean isShown;

    public SnackbarState(Snackbar snackbar, boolean isShown) {
        this.snackbar = snackbar;
        this.isShown = isShown;
    }
}
