/*
 * Implements the product menu contract with nothing behind it: both button getters return null and
 * the alpha, hide and badge calls do nothing, so any caller using the buttons must check for null.
 */
package com.torlanix.menu.productplus;

import android.support.annotation.Nullable;
import android.widget.ImageButton;

public final class EmptyProductPlusMenu implements ProductPlusMenuItems {

    @Nullable
    @Override
    public ImageButton getSearchButton() {
        return null;
    }

    @Override
    public void setSearchAlpha(float alpha) {

    }

    @Override
    public void hideItems(boolean needHamburger, boolean needBackButton) {

    }

    @Nullable @Override
    public ImageButton getCartButton() {
        return null;
    }

    @Override
    public void setCartAlpha(float alpha) {

    }

    @Override
    public void updateCartBadge() {

    }
}
