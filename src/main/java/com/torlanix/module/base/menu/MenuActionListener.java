/*
 * Implementers update the badge and hide items; the default method only forwards.
 */
package com.torlanix.module.base.menu;

/**
 * Acts on the common toolbar menu items (cart and search).
 */
public interface MenuActionListener {

    void updateCartBadge();

    void hideItems(boolean hideCart, boolean hideSearch);

    /**
     * Passes both flags straight to hideItems, so true still means hide the item.
     */
    default void showMenuItems(boolean hideCart, boolean hideSearch) {
        hideItems(hideCart, hideSearch);
    }
}
