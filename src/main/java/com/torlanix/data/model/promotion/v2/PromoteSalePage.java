/*
 * Wraps the promotion sale page list response: the return code, a message and, in
 * PromoteSalePageData, the sale pages. Each level is read through getters and may be null.
 */
package com.torlanix.data.model.promotion.v2;

import java.util.List;

/**
 * Response of the promotion sale page list call.
 */
public class PromoteSalePage {
    private String ReturnCode;
    private String Message;
    private PromoteSalePageData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public PromoteSalePageData getData() {
        return Data;
    }

    public static class PromoteSalePageData {
        private List<PromoteSalePageList> SalePageList;

        public List<PromoteSalePageList> getSalePageList() {
            return SalePageList;
        }
    }
}
