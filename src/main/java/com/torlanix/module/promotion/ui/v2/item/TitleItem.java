/*
 * Wraps the promotion detail for the title row, which reads the name.
 */
package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.data.model.promotion.v2.PromotionV2Detail;

/**
 * The promotion's name.
 */
public final class TitleItem extends PromotionItem {

    public final PromotionV2Detail promotion;

    /**
     * The row reads the promotion when bound.
     */
    public TitleItem(PromotionV2Detail promotion) {
        this.promotion = promotion;
    }

    @Override
    public int getViewType() {
        return TYPE_TITLE;
    }
}
