/*
 * Single-method callback, extended by ProductPageNavigationListener, that receives the whole sale
 * page wrapper.
 */
package com.torlanix.product;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

/**
 * Opens the SKU (specification and quantity) dialog of a sale page.
 */
public interface SalePageCallback {
    void showSkuDialog(SalePageWrapper salePage);
}
