/*
 * Row for a promotion that targets member tiers; CartItemFactory picks it when the promotion's
 * tier list is non-empty. The promotion's type is resolved once, at construction. The matched flag
 * is read from the promotion on each call, and view type code 10016 makes SalePageCheckContract
 * create a PromotionMemberHolder.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.QuantityRange;
import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;

/**
 * Row for a cart promotion that only some CRM member tiers get.
 */
public final class PromotionMemberItem implements QuantityRange {

    public final PromotionList promotion;
    public final PromotionTypeDef type;

    public PromotionMemberItem(PromotionList promotion) {
        this.promotion = promotion;
        this.type = PromotionTypeDef.from(promotion.getTypeDef());
    }

    public boolean isMatched() {
        return promotion.getIsMatched();
    }

    @Override
    public int getViewType() {
        return 10016;
    }
}
