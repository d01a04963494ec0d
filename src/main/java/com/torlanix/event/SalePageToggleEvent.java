/*
 * Keeps the promotion list and answers only whether it has entries.
 */
package com.torlanix.event;

import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

/**
 * Posted with a category's promotions; the promotion toggle is shown when there is any.
 */
public final class SalePageToggleEvent {
    private final ArrayList<Promotion> promotions;

    public SalePageToggleEvent(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
    }

    public boolean getShouldSalePageToggleVisible() {
        // Null and an empty list both give false; a list with one promotion gives true.
        return promotions != null && !promotions.isEmpty();
    }
}
