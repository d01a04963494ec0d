/*
 * Writes each value into one public Bundle under ProductPageArgumentProvider's keys, so that
 * provider reads back what is set here. Each setter returns this for chaining. A second call with
 * the same key replaces the first value.
 */
package com.torlanix.module.base.navigator.args.builder.product;

import android.os.Bundle;

import com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider;

/**
 * Builds the product page extras (read by ProductPageArgumentProvider) for the router: the URL
 * path is the hidden page's code, the URL type the sale page kind, and a landing page is one
 * opened from the shopping cart.
 */
public final class ProductPageRequestBuilder {

    public final Bundle bundle = new Bundle();

    public ProductPageRequestBuilder setSalePageId(int salePageId) {
        bundle.putInt(ProductPageArgumentProvider.KEY_SALE_PAGE_ID, salePageId);
        return this;
    }

    public ProductPageRequestBuilder setProductPageUrlPath(String urlPath) {
        // Stored as SalePageCode, which getSalePageCode returns.
        bundle.putString(ProductPageArgumentProvider.KEY_SALE_PAGE_CODE, urlPath);
        return this;
    }

    public ProductPageRequestBuilder setProductPageUrlType(String urlType) {
        // Stored as SalePageKind. getSalePageType falls back to Normal when this is null or never
        // set.
        bundle.putString(ProductPageArgumentProvider.KEY_SALE_PAGE_KIND, urlType);
        return this;
    }

    public ProductPageRequestBuilder setStoreCategory(String storeCategory) {
        bundle.putString(ProductPageArgumentProvider.KEY_STORE_CATEGORY, storeCategory);
        return this;
    }

    public ProductPageRequestBuilder setIsLandingPage(boolean isLandingPage) {
        // Stored under IsShoppingCart. If this is never called, the reader's own default applies.
        bundle.putBoolean(ProductPageArgumentProvider.KEY_IS_SHOPPING_CART, isLandingPage);
        return this;
    }
}
