package com.torlanix.module.base.views.productinfo;

/**
 * A product that has a picture.
 */
public interface ProductInfo {
    /**
     * Full URL of the product picture.
     */
    String getImageUrl();
}
