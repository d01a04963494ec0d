/*
 * A mutable holder for the fragment's scroll values with no logic of its own; every field starts
 * at zero or false.
 */
package com.torlanix.module.promotion.ui.v2;

/**
 * Scroll state of the promotion detail list, used to keep the live player pinned: how far the
 * list has scrolled, from where the player follows, and the header rows above the sale pages.
 */
final class ScrollState {
    int scrollY;
    int threshold;
    boolean hasHeader;
    int headerCount;
    int headerHeight;
}
