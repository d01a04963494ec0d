/*
 * A read-only view of the answer: a return code and its data, each null when absent.
 */
package com.torlanix.data.model.category;

/**
 * Response of the sale page list of a shop category.
 */
public class SalePageListReturnCode {
    private String ReturnCode;
    private SalePageListData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public SalePageListData getData() {
        return Data;
    }
}
