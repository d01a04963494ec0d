/*
 * Implements MenuActionListener with empty methods, so it can be passed wherever a listener is
 * expected and every call on it has no effect.
 */
package com.torlanix.module.base.menu;

/**
 * Menu listener of a screen whose toolbar shows none of the common items (cart, search), so there
 * is nothing to update or hide.
 */
public class DefaultMenuActionListener implements MenuActionListener {

    @Override
    public void updateCartBadge() {
        // No cart item on this screen.
    }

    @Override
    public void hideItems(boolean hideCart, boolean hideSearch) {
        // No common items on this screen.
    }
}
