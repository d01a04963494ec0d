/*
 * Lets the page redraw time-dependent rows without rebinding them.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

/**
 * A holder whose row changes with time; the promotion page refreshes the visible ones every
 * second.
 */
public interface Bindable {

    void updateCountDown();

    /**
     * Redraws only the countdown by default; override it when a row needs more.
     */
    default void refresh() {
        updateCountDown();
    }
}
