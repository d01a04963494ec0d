/*
 * The string is stored exactly as given, so the caller does the joining; there is no getter.
 */
package com.torlanix.data.model.salepage;

/**
 * Request body of the selling quantity call: the sale page ids joined by commas.
 */
public class SkuPostRawData {
    private String SalePageIds;

    public SkuPostRawData(String salePageIds) {
        this.SalePageIds = salePageIds;
    }
}
