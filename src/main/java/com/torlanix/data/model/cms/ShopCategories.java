/*
 * One category entry of a compose request, made through its Builder and unchangeable afterwards.
 * Builder setters may be called in any order or repeated; the last value wins, and values never
 * set stay 0 or null.
 */
package com.torlanix.data.model.cms;

/**
 * One category of a compose request: its id, the sort order and how many sale pages to return.
 */
public class ShopCategories {

    private final int ShopCategoryId;
    private final String Order;
    private final int MaxCount;

    private ShopCategories(Builder builder) {
        ShopCategoryId = builder.shopCategoryId;
        Order = builder.order;
        MaxCount = builder.maxCount;
    }

    public static final class Builder {
        private int shopCategoryId;
        private String order;
        private int maxCount;

        public Builder ShopCategoryId(int val) {
            shopCategoryId = val;
            return this;
        }

        public Builder Order(String val) {
            order = val;
            return this;
        }

        public Builder MaxCount(int val) {
            maxCount = val;
            return this;
        }

        /**
         * Each call makes a new object, so one Builder can produce several entries that differ
         * only in the setter calls made between builds.
         */
        public ShopCategories build() {
            return new ShopCategories(this);
        }
    }
}
