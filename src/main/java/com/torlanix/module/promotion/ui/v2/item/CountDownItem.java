/*
 * Wraps the promotion detail for the countdown row, which works out the time left from it.
 */
package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.data.model.promotion.v2.PromotionV2Detail;

/**
 * Time left until the promotion ends, or its date range.
 */
public final class CountDownItem extends PromotionItem {

    public final PromotionV2Detail promotion;

    /**
     * The row shares the promotion object and reads it when bound.
     */
    public CountDownItem(PromotionV2Detail promotion) {
        this.promotion = promotion;
    }

    @Override
    public int getViewType() {
        return TYPE_COUNT_DOWN;
    }
}
