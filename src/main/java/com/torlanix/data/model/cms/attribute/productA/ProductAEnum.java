/*
 * The constant names are lower camel case, so name() gives "categoryId" or "salePageId".
 */
package com.torlanix.data.model.cms.attribute.productA;

/**
 * How a ProductA module picks its sale pages: from a category, or by a list of sale page ids.
 */
public enum ProductAEnum {
    categoryId,
    salePageId
}
