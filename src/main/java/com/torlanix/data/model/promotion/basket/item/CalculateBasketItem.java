/*
 * Shapes the basket for the calculation call. Neither class declares accessors, so the private
 * fields can be reached only within the classes or by reflection.
 */
package com.torlanix.data.model.promotion.basket.item;

import java.util.List;

/**
 * The promotion basket as sent to the basket calculation: the shop, the promotion and the SKUs and quantities.
 */
public class CalculateBasketItem {
    private int ShopId;
    private int PromotionId;
    private List<CalculateSalePage> SalePageList;

    /**
     * A SKU and its quantity.
     */
    public static class CalculateSalePage {
        private long SalePageId;
        private long SaleProductSKUId;
        private int Qty;
        /**
         * A boxed Double, so null is allowed.
         */
        private Double Price;
    }
}
