/*
 * Holds only the product tap callback interface; the private constructor keeps the class from
 * being instantiated. PromotionListContract implements the interface to forward taps.
 */
package com.torlanix.module.promotion.ui.v1;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * Callbacks of the promotion list's product views and headers: a product was tapped, or was put
 * in the cart. PromotionListContract forwards them to its own listener.
 */
public final class PromotionAdapter {

    private PromotionAdapter() {
    }

    public interface OnPromoteItemClickListener {
        void onAddShoppingCart();

        void onItemClick(SalePageShort salePage);
    }
}
