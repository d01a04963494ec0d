/*
 * Plain mutable flag that starts false and is read with hasShown and set with setShown.
 */
package com.torlanix.panel;

/**
 * Remembers whether a sale page list has already shown its promotion panel expanded.
 */
public final class SalePageToggleState {
    private boolean shown;

    public boolean hasShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
