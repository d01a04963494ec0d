/*
 * A read-only title and product source; productInfo is null when the module leaves it out.
 */
package com.torlanix.data.model.cms.attribute.productA;

import com.torlanix.data.model.cms.attribute.common.ProductInfo;
import com.torlanix.data.model.cms.attribute.common.Title;

/**
 * Attributes of a ProductA CMS module: its title and where its products come from.
 */
public class ProductAAttributes {

    private Title title;
    private ProductInfo productInfo;

    public Title getTitle() {
        return title;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }
}
