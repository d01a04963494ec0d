/*
 * Row for a promotion without target member tiers. Its PromotionTypeDef is resolved once when the
 * row is built, while the matched flag is read live from the promotion. View type code 10014 makes
 * SalePageCheckContract create a PromotionTypeHolder, which receives the adapter's click listener.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.QuantityRange;
import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;

/**
 * Row for one promotion of the cart, matched or not yet matched.
 */
public final class PromotionTypeItem implements QuantityRange {

    public final PromotionList promotion;
    public final PromotionTypeDef type;

    public PromotionTypeItem(PromotionList promotion) {
        this.promotion = promotion;
        this.type = PromotionTypeDef.from(promotion.getTypeDef());
    }

    public boolean isMatched() {
        return promotion.getIsMatched();
    }

    @Override
    public int getViewType() {
        return 10014;
    }
}
