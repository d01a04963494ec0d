/*
 * One sale page of a promotion, read through getters only. The prices are BigDecimal values, so
 * they keep their exact decimal value, and comparisons need compareTo rather than equals.
 */
package com.torlanix.data.model.promotion.v2;

import java.math.BigDecimal;

/**
 * A sale page of a promotion: id, title, picture, prices and whether it is sold out.
 */
public class PromoteSalePageList {
    private int SalePageId;
    private String Title;
    private String SalePageImageUrl;
    /**
     * Null when the response omits it, so check for null before comparing it with SuggestPrice.
     */
    private BigDecimal Price;
    private BigDecimal SuggestPrice;
    private boolean IsSoldOut;

    public int getSalePageId() {
        return SalePageId;
    }

    public String getTitle() {
        return Title;
    }

    public String getSalePageImageUrl() {
        return SalePageImageUrl;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getSuggestPrice() {
        return SuggestPrice;
    }

    public boolean isSoldOut() {
        return IsSoldOut;
    }
}
