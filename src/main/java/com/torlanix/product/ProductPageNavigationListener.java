package com.torlanix.product;

/**
 * Ways the product page leads on from its screens: the HTML page and the SKU dialog.
 */
public interface ProductPageNavigationListener extends ProductHtmlListener, SalePageCallback {
}
