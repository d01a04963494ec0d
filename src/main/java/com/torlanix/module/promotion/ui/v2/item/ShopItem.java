/*
 * A row with no data, since shop-wide promotions share one header.
 */
package com.torlanix.module.promotion.ui.v2.item;

/**
 * Header row of a promotion that applies to the whole shop.
 */
public final class ShopItem extends PromotionItem {

    @Override
    public int getViewType() {
        return TYPE_SHOP;
    }
}
