/*
 * Read-only sale page entry: private fields, getters, and nothing in this class that assigns them.
 */
package com.torlanix.data.model.infomodule;

/**
 * A sale page shown in an info module detail.
 */
public class InfoModuleCommonDetailDataItemList {
    private int SalePageId;
    private String Title;
    private String PicUrl;
    /**
     * Boxed Double, so the price may be null, and unboxing a null price to double throws
     * NullPointerException.
     */
    private Double Price;
    private Double SuggestPrice;

    public int getSalePageId() {
        return SalePageId;
    }

    public String getTitle() {
        return Title;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public Double getPrice() {
        return Price;
    }

    public Double getSuggestPrice() {
        return SuggestPrice;
    }
}
