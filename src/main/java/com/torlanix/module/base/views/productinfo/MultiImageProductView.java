/*
 * Contract for views that take a product's picture URLs and its sale page id as a string.
 */
package com.torlanix.module.base.views.productinfo;

import java.util.List;

/**
 * A product view that shows all of a sale page's pictures.
 */
public interface MultiImageProductView {
    void setImageUrls(List<String> imageUrls);

    void setSalePageId(String salePageId);
}
