/*
 * Holds the product page's key names and reads them back from the extras it wraps; both its
 * Builder and ProductPageRequestBuilder write under these keys. Each getter has a fixed fallback:
 * 0 for the id, null for the code and search text, Normal for the kind, and the caller's value for
 * IsShoppingCart.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

import com.torlanix.data.model.salepagev2info.SalePageKindDef;

/**
 * Extras of the product page: sale page id, or code for a hidden page, the sale page kind
 * (SalePageKindDef name), whether it was opened from the shopping cart, the search text that led
 * to it and where it was opened from. Keys are prefixed with this class's name.
 */
public final class ProductPageArgumentProvider {

    static final String PREFIX = "com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider.";
    /**
     * Public so that ProductPageRequestBuilder, in another package, writes the very same keys.
     */
    public static final String KEY_SALE_PAGE_ID = PREFIX + "SalePageId";
    public static final String KEY_SALE_PAGE_CODE = PREFIX + "SalePageCode";
    public static final String KEY_SALE_PAGE_KIND = PREFIX + "SalePageKind";
    public static final String KEY_IS_SHOPPING_CART = PREFIX + "IsShoppingCart";
    public static final String KEY_SEARCH_TEXT = PREFIX + "SearchText";
    public static final String KEY_STORE_CATEGORY = PREFIX + "StoreCategory";
    public static final String KEY_FROM = PREFIX + "From";

    public final Bundle bundle;

    public ProductPageArgumentProvider(Bundle extras) {
        // Null extras become an empty Bundle, so every getter returns its fallback.
        this.bundle = extras != null ? extras : new Bundle();
    }

    public int getSalePageId() {
        return bundle.getInt(KEY_SALE_PAGE_ID, 0);
    }

    public String getSalePageCode() {
        return bundle.getString(KEY_SALE_PAGE_CODE);
    }

    /**
     * The SalePageKindDef name; Normal when none was given.
     */
    public String getSalePageType() {
        // The fallback also applies when null was put, for example after setSalePageKind(null).
        return bundle.getString(KEY_SALE_PAGE_KIND, SalePageKindDef.Normal.name());
    }

    public boolean getIsShoppingCart(boolean defaultValue) {
        // When the flag was never put, getBoolean returns the caller's default.
        return bundle.getBoolean(KEY_IS_SHOPPING_CART, defaultValue);
    }

    public String getSearchText() {
        return bundle.getString(KEY_SEARCH_TEXT);
    }

    /**
     * Collects the extras for opening the product page.
     */
    public static final class Builder {
        /**
         * Covers id, code, kind and From; IsShoppingCart and StoreCategory are written by
         * ProductPageRequestBuilder.
         */
        public final Bundle bundle = new Bundle();

        public Builder setSalePageId(int salePageId) {
            bundle.putInt(KEY_SALE_PAGE_ID, salePageId);
            return this;
        }

        public Builder setSalePageCode(String salePageCode) {
            bundle.putString(KEY_SALE_PAGE_CODE, salePageCode);
            return this;
        }

        public Builder setSalePageKind(String salePageKind) {
            bundle.putString(KEY_SALE_PAGE_KIND, salePageKind);
            return this;
        }

        public Builder setFrom(String from) {
            bundle.putString(KEY_FROM, from);
            return this;
        }
    }
}
