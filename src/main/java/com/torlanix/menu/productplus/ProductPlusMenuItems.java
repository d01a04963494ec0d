/*
 * Extends the shared menu action listener with search and cart button getters, which may return
 * null, and an alpha setter for each button.
 */
package com.torlanix.menu.productplus;

import android.support.annotation.Nullable;
import android.widget.ImageButton;

import com.torlanix.module.base.menu.MenuActionListener;

/**
 * Product plus++ menu actions.
 */

public interface ProductPlusMenuItems extends MenuActionListener {

    @Nullable
    ImageButton getSearchButton();

    void setSearchAlpha(float alpha);

    @Nullable
    ImageButton getCartButton();

    void setCartAlpha(float alpha);
}
