/*
 * Wraps the search and cart entries of an options menu that has already been inflated. The
 * constructor looks up both items and their custom action providers once and caches them in
 * fields. Later calls only delegate: the button getters ask the providers, the alpha setters write
 * each provider's blendRatio field, hiding switches item visibility, and the badge update asks the
 * cart provider to refresh. The menu passed in must already hold both item ids.
 */
package com.torlanix.menu.productplus;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;

import com.torlanix.R;
import com.torlanix.module.base.menu.searchview.ProductPlusPlusSearchActionProvider;
import com.torlanix.module.base.menu.shoppingcart.ProductPlusPlusShoppingCartActionProvider;

public final class ProductPlusMenu implements ProductPlusMenuItems {

    private MenuItem cartItem;
    private MenuItem searchItem;
    private ProductPlusPlusSearchActionProvider searchProvider;
    private ProductPlusPlusShoppingCartActionProvider cartProvider;

    public ProductPlusMenu(Menu menu) {
        this.cartItem = menu.findItem(R.id.product_plus_action_cart);
        this.searchItem = menu.findItem(R.id.product_plus_action_search);

        // The casts assume each item was declared with the matching provider class; any other
        // provider type throws ClassCastException here, in the constructor.
        this.searchProvider = (ProductPlusPlusSearchActionProvider) MenuItemCompat.getActionProvider(searchItem);
        this.cartProvider = (ProductPlusPlusShoppingCartActionProvider) MenuItemCompat.getActionProvider(cartItem);
    }

    @Override
    public void updateCartBadge() {
        // Unlike the other methods, this one tolerates a missing cart item, and it fetches the
        // provider again instead of using the cached cartProvider.
        if (this.cartItem != null) {
            ProductPlusPlusShoppingCartActionProvider cartActionProvider =
                    (ProductPlusPlusShoppingCartActionProvider) MenuItemCompat.getActionProvider(cartItem);
            cartActionProvider.refreshBadge();
        }
    }

    @Override
    public void hideItems(boolean needHamburger, boolean needBackButton) {
        this.cartItem.setVisible(false);
        this.searchItem.setVisible(false);
    }

    @Override
    public ImageButton getSearchButton() {
        return searchProvider.getSearchButton();
    }

    @Override
    public ImageButton getCartButton() {
        return cartProvider.getCartButton();
    }

    @Override
    public void setSearchAlpha(float alpha) {
        searchProvider.blendRatio = alpha;
    }

    @Override
    public void setCartAlpha(float alpha) {
        cartProvider.blendRatio = alpha;
    }
}
