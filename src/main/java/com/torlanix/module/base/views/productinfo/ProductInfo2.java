/*
 * Read by ProductInfoTitleAndPriceLayout.setData; either price may be null, which that layout
 * handles.
 */
package com.torlanix.module.base.views.productinfo;

/**
 * What ProductInfoTitleAndPriceLayout shows of a product: title, price, suggested price, and the
 * sale page id for the favourite box.
 */
public interface ProductInfo2 {
    String getTitle();

    Double getPrice();

    Double getSuggestPrice();

    int getSalePageId();
}
