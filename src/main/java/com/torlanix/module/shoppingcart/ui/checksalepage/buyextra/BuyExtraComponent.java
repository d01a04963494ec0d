/*
 * Callback surface between the purchase-extra presenter and its list views. It covers scroll and
 * bind reports, the add-button mode and visibility, opening a sale page, and a refresh signal. Two
 * nested interfaces carry cart reload requests and the result of a load.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * What the purchase-extra list views need from their presenter.
 */
public interface BuyExtraComponent {

    /** Reports the last visible position after a scroll. */
    void onScrolledTo(int position);

    void openSalePage(SalePage salePage);

    /** The add-to-cart mode of the list's add buttons. */
    AddShoppingCartButton.AddToCartMode getButtonType();

    /** Whether the add buttons are shown. */
    boolean canAddToCart();

    /** Called when a sale page is bound at a position. */
    void onSalePageClick(SalePage salePage, int position);

    /** Tells the listeners that the purchase extras changed. */
    void refresh();

    /**
     * Notified when something was added from a purchase-extra list, so the cart is reloaded.
     */
    interface BuyExtraChangeListener {
        void onReloadRequested();
    }

    /**
     * Result of a purchase-extra request; data is null unless success is true.
     */
    interface BuyExtraLoadCallback {
        /**
         * Implementations should test success before reading data.
         */
        void onLoaded(BuyExtraData data, boolean success);
    }
}
