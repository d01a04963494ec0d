/*
 * A request body built once through its Builder and then fixed: the private constructor copies the
 * builder's values into final fields. Builder setters may be called in any order, and the last
 * value wins. Values never set stay 0 or null. The category list is kept by reference, so changing
 * that list after build() changes this request too.
 */
package com.torlanix.data.model.cms;

import java.util.List;

/**
 * Request body of the compose-by-category call: the shop and the categories to fetch sale pages of.
 */
public class CmsComposeRequestData {

    private final int ShopId;
    private final List<ShopCategories> ShopCategories;

    private CmsComposeRequestData(Builder builder) {
        ShopId = builder.shopId;
        ShopCategories = builder.shopCategories;
    }

    public static final class Builder {
        private int shopId;
        private List<ShopCategories> shopCategories;

        public Builder ShopId(int val) {
            shopId = val;
            return this;
        }

        public Builder ShopCategories(List<ShopCategories> val) {
            shopCategories = val;
            return this;
        }

        public CmsComposeRequestData build() {
            return new CmsComposeRequestData(this);
        }
    }
}
