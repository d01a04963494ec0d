/*
 * Wraps one basket item keyed by shop and promotion, both set once in the constructor, and
 * serialises it to JSON with the shared Gson instance on each getJson call.
 */
package com.torlanix.module.promotion.ui.basket;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.promotion.basket.item.BasicBasketItem;

/**
 * The promotion basket's contents: the chosen sale pages of one promotion in one shop. Readers
 * take its JSON and parse it again, so they never share its lists.
 */
public final class BasketCart {

    public final BasicBasketItem basketItem = new BasicBasketItem();

    /** Whether the last sale page added was already in the basket (only its quantity grew). */
    public boolean itemExist;

    public BasketCart(int shopId, int promotionId) {
        basketItem.setShopId(shopId);
        basketItem.setPromotionId(promotionId);
    }

    public String getJson() {
        // A fresh string on every call, so it reflects the item's current contents.
        return ApiUrls.gson.toJson(basketItem);
    }
}
