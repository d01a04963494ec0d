/*
 * Card contract with separate setters for texts, sold-out state and picture, so each can be
 * refreshed on its own.
 */
package com.torlanix.category.ui;

import com.torlanix.category.SalePageItem;

/**
 * A card of a sale page list.
 */
public interface SalePageCardView {
    /** Shows the item's texts; listKey names the list the card is in. */
    void setSalePage(SalePageItem item, String listKey);

    void setSoldOut(SalePageItem item);

    void setPic(SalePageItem item);
}
