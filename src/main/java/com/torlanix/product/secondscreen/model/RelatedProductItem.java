/*
 * Pairs one sale-page summary with a shop category id. RelatedProductViewHolder reads only the
 * summary's title, picture and prices.
 */
package com.torlanix.product.secondscreen.model;

import com.torlanix.data.model.salepage.SalePageShort;

/**
 * One related (hot-sale) product card.
 */
public final class RelatedProductItem {
    public final SalePageShort salePage;
    public final int shopCategoryId;

    public RelatedProductItem(SalePageShort salePage, int shopCategoryId) {
        this.salePage = salePage;
        this.shopCategoryId = shopCategoryId;
    }
}
