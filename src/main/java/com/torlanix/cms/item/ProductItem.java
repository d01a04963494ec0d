/*
 * Carries a product and its display info as a row of view type 6 that spans one of the two grid
 * columns, so two cards fit side by side.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsProductAInfo;

/**
 * One product card of a product module; two cards share a row.
 */
public final class ProductItem extends CmsItem {

    public final CmsProduct product;
    public final CmsProductAInfo productInfo;

    public ProductItem(CmsProduct product, CmsProductAInfo productInfo) {
        this.product = product;
        this.productInfo = productInfo;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }
}
