/*
 * Wraps one promotion of the discount list reply as a list row. It exposes the start and end times
 * as longs, using 0 when the reply has no such date.
 */
package com.torlanix.module.promotion.ui.list.item;

import com.torlanix.data.model.promotion.discount.PromotionDiscountList;

/**
 * A running promotion of the shop, as listed on the promotion list.
 */
public final class PromotionDiscountItem extends PromotionListItem {

    public final PromotionDiscountList promotionDiscount;

    public PromotionDiscountItem(PromotionDiscountList promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public long getStartTime() {
        return promotionDiscount.getStartDateTime() != null ? promotionDiscount.getStartDateTime().getTimeLong() : 0L;
    }

    public long getEndTime() {
        return promotionDiscount.getEndDateTime() != null ? promotionDiscount.getEndDateTime().getTimeLong() : 0L;
    }
}
