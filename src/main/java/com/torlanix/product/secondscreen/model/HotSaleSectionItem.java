/*
 * Immutable title that HotSaleSectionViewHolder shows as the whole text of its row.
 */
package com.torlanix.product.secondscreen.model;

/**
 * Header above the related (hot-sale) products.
 */
public final class HotSaleSectionItem {
    public final String title;

    public HotSaleSectionItem(String title) {
        this.title = title;
    }
}
