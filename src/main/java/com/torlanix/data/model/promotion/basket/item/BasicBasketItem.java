/*
 * Builds the basket locally: callers set the shop and promotion ids and add SKUs to the list.
 */
package com.torlanix.data.model.promotion.basket.item;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion basket as kept on the device: the shop, the promotion and the chosen SKUs.
 */
public class BasicBasketItem {
    private int ShopId;
    private int PromotionId;
    /**
     * Starts empty, and getSalePageList returns this same list, so adding to the returned list
     * changes the basket.
     */
    private List<BasicBasketSalePageList> SalePageList = new ArrayList<>();

    public void setShopId(int shopId) {
        this.ShopId = shopId;
    }

    public void setPromotionId(int promotionId) {
        this.PromotionId = promotionId;
    }

    public List<BasicBasketSalePageList> getSalePageList() {
        return SalePageList;
    }
}
